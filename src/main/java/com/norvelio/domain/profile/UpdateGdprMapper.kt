/*
 * Sends an UpdateGdpr action and the construction-time state to the store and returns what the
 * store produces.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateGdprMapper(private val state: StateInterface,
                       private val store: ProfileStore) :
        Function<ProfileAction.UpdateGdpr, ObservableSource<*>> {
    /**
     * Throws ClassCastException for a state that is not a ProfileState.
     */
    override fun apply(action: ProfileAction.UpdateGdpr): ObservableSource<*> = store.updateGdprActionMapper(action, state as ProfileState)
}
