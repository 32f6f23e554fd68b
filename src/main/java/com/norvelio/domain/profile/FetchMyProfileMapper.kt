/*
 * Forwards a FetchMyProfile action to the store along with the construction-time state and returns
 * the resulting observable.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchMyProfileMapper(private val state: StateInterface, private val store: ProfileStore) :
        Function<ProfileAction.FetchMyProfile, ObservableSource<*>> {
    /**
     * Fails with ClassCastException unless the state is a ProfileState.
     */
    override fun apply(action: ProfileAction.FetchMyProfile): ObservableSource<*> = store.fetchMyProfileActionMapper(action, state as ProfileState)
}
