/*
 * Picks RegisterNewUser actions and flat-maps each through the store, merging the emitted results;
 * successive registrations are not queued.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class RegisterNewUserSideEffect(private val cancelAction: KClass<*>?,
                                private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // State is captured once, when this side effect is invoked.
        val sideEffectActions = actions.ofType(ProfileAction.RegisterNewUser::class.java)
                .flatMap(RegisterNewUserMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Completion disposes any unfinished registration observable.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
