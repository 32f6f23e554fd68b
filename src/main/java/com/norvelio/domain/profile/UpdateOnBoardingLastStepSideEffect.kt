/*
 * Builds a side effect for ProfileStore that picks UpdateOnBoardingLastStep actions and maps each
 * through updateOnBoardingLastStepActionMapper, merging the results. A non-null cancelAction ends
 * the output stream.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

fun ProfileStore.UpdateOnBoardingLastStepSideEffect(cancelAction: KClass<*>? = null): (Observable<*>, () -> StateInterface) -> Observable<*> =
    { actions, stateAccessor ->
        // the state is read once, when the side effect is wired up
        val state = stateAccessor()
        actions.ofType(ProfileAction.UpdateOnBoardingLastStep::class.java).flatMap {
            val currentState = state as ProfileState
            // Every inner observable is merged by flatMap, so results of overlapping actions can
            // interleave.
            this@UpdateOnBoardingLastStepSideEffect.updateOnBoardingLastStepActionMapper(it, currentState)
        }.let { sideEffectActions ->
            cancelAction?.let {
                // cancelAction is smart-cast to non-null here, and without it the stream runs
                // until the source ends.
                sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
            } ?: sideEffectActions
        }
    }
