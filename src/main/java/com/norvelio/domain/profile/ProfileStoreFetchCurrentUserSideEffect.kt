/*
 * Builds a side effect from the action stream: only FetchCurrentUser actions pass, each goes
 * through ProfileStoreFetchCurrentUserMapper to the store, and the returned observables are merged
 * into one output stream that an optional cancel action can end.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ProfileStoreFetchCurrentUserSideEffect(
    @field:JvmField final val cancelAction: KClass<out Any>?,
    final val store: ProfileStore) : Lambda<Observable<Any>>(2), Function2<Observable<Any>, Function0<Any>, Observable<Any>> {

    override final fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once per invoke, so every matched action reuses this same state
        // object.
        var state: StateInterface = stateAccessor.invoke() as StateInterface;
        var sideEffectActions: Observable<Any> = actions
            .ofType(ProfileAction.FetchCurrentUser::class.java)
            .flatMap<Any>(ProfileStoreFetchCurrentUserMapper(state, store));
        // takeUntil completes the output and disposes fetches still running once the cancel type
        // is seen.
        if (cancelAction != null) {
            // the cancel action stops the side effect
            sideEffectActions = sideEffectActions.takeUntil(actions.ofType(cancelAction.java));
        }
        return sideEffectActions;
    }
}
