/*
 * Watches the action stream for FetchMyProfile, runs each through the store via the mapper and
 * merges the results; fetches may overlap since flatMap does not wait.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class FetchMyProfileSideEffect(private val cancelAction: KClass<*>?,
                               private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // The state is fetched once here, not on each action.
        val sideEffectActions = actions.ofType(ProfileAction.FetchMyProfile::class.java)
                .flatMap(FetchMyProfileMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Also disposes pending fetch observables.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
