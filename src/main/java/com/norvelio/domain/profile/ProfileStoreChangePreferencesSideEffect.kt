/*
 * Builds a side effect from the action stream: only ChangePreferences actions pass, each goes
 * through ProfileStoreChangePreferencesMapper to the store, and the observables the store returns
 * are merged into one output stream that an optional cancel action can end.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlin.reflect.KClass

class ProfileStoreChangePreferencesSideEffect(
    @field:JvmField final val cancelAction: KClass<out Any>?,
    final val store: ProfileStore) : Lambda<Observable<Any>>(2), Function2<Observable<Any>, Function0<Any>, Observable<Any>> {

    override final fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once per invoke, so every action matched later reuses this same state
        // object instead of a fresh read.
        var state: StateInterface = stateAccessor.invoke() as StateInterface;
        var sideEffectActions: Observable<Any> = actions
            .ofType(ProfileAction.ChangePreferences::class.java)
            .flatMap<Any>(ProfileStoreChangePreferencesMapper(state, store));
        // With null, the stream runs until the actions stream ends or an error arrives.
        if (cancelAction != null) {
            // the cancel action stops the side effect
            sideEffectActions = sideEffectActions.takeUntil(actions.ofType(cancelAction.java));
        }
        return sideEffectActions;
    }
}
