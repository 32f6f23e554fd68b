/*
 * Turns the action stream into a side effect: DisconnectUserToSocial actions are picked out, each
 * is mapped through the store to an observable, and all those results are merged into the returned
 * stream, which a cancel action may stop.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ProfileStoreDisconnectUserToSocialSideEffect(
    @field:JvmField final val cancelAction: KClass<out Any>?,
    final val store: ProfileStore) : Lambda<Observable<Any>>(2), Function2<Observable<Any>, Function0<Any>, Observable<Any>> {

    override final fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // Read once per invoke, so every DisconnectUserToSocial action arriving later is handled
        // with this same state object.
        var state: StateInterface = stateAccessor.invoke() as StateInterface;
        var sideEffectActions: Observable<Any> = actions
            .ofType(ProfileAction.DisconnectUserToSocial::class.java)
            .flatMap<Any>(ProfileStoreDisconnectUserToSocialMapper(state, store));
        // When cancelAction is null, no takeUntil is added and the stream lasts as long as actions
        // does.
        if (cancelAction != null) {
            // the cancel action stops the side effect
            sideEffectActions = sideEffectActions.takeUntil(actions.ofType(cancelAction.java));
        }
        return sideEffectActions;
    }
}
