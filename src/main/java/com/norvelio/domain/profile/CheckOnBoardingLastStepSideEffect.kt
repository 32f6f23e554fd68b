/*
 * Filters CheckOnBoardingLastStep actions from the stream and flat-maps them through the store;
 * with a null cancelAction nothing cuts the stream short.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class CheckOnBoardingLastStepSideEffect(private val cancelAction: KClass<*>?,
                               private val store: ProfileStore) :
        Function2<Observable<*>, () -> StateInterface, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // One state snapshot, read here, serves every matched action.
        val sideEffectActions = actions.ofType(ProfileAction.CheckOnBoardingLastStep::class.java)
                .flatMap(CheckOnBoardingLastStepMapper(stateAccessor.invoke(), store))
        // stop emitting once the cancel action is seen
        return cancelAction?.let {
            // Inner observables still running are disposed too.
            sideEffectActions.takeUntil(actions.ofType(it.java))
        } ?: sideEffectActions
    }
}
