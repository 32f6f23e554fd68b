/*
 * Selects CheckFirstTimeOpen actions and flat-maps each into the store's observable, so the
 * results of concurrent checks are merged as they come.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class CheckFirstTimeOpenSideEffect(private val cancelAction: KClass<*>?,
                                    private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // The accessor runs once at invoke time, not per action.
        val sideEffectActions = actions.ofType(ProfileAction.CheckFirstTimeOpen::class.java)
                .flatMap(CheckFirstTimeOpenMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Ending here disposes in-flight store work.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
