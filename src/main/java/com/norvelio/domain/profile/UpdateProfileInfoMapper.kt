/*
 * Maps an UpdateProfileInfo action to the store's observable, supplying the state held since
 * construction.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateProfileInfoMapper(private val state: StateInterface, private val store: ProfileStore) :
        Function<ProfileAction.UpdateProfileInfo, ObservableSource<*>> {
    /**
     * A state of any other type makes this cast throw ClassCastException.
     */
    override fun apply(action: ProfileAction.UpdateProfileInfo): ObservableSource<*> =
            store.updateProfileInfoActionMapper(action, state as ProfileState)
}
