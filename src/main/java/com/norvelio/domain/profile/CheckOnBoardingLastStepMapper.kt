/*
 * Delegates each CheckOnBoardingLastStep action to the store with the state given at construction,
 * returning the store's observable.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CheckOnBoardingLastStepMapper(private val state: StateInterface, private val store: ProfileStore) :
        Function<ProfileAction.CheckOnBoardingLastStep, ObservableSource<*>> {
    /**
     * A state that is not a ProfileState fails this cast with ClassCastException.
     */
    override fun apply(action: ProfileAction.CheckOnBoardingLastStep): ObservableSource<*> =
            store.checkOnBoardingLastStepActionMapper(action, state as ProfileState)
}
