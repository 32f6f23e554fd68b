/*
 * Maps a CheckFirstTimeOpen action to the store's observable, passing the state captured at
 * construction.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CheckFirstTimeOpenMapper(private val state: StateInterface,
                                private val store: ProfileStore) :
        Function<ProfileAction.CheckFirstTimeOpen, ObservableSource<*>> {
    /**
     * Throws ClassCastException when that state is not a ProfileState.
     */
    override fun apply(action: ProfileAction.CheckFirstTimeOpen): ObservableSource<*> =
            store.checkFirstTimeOpenActionMapper(action, state as ProfileState)
}
