/*
 * Turns a ChangePreferencesDevice action into the store's observable, using the state fixed when
 * the mapper is built.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ChangePreferencesDeviceMapper(private val state: StateInterface,
                                    private val store: ProfileStore) :
        Function<ProfileAction.ChangePreferencesDevice, ObservableSource<*>> {
    /**
     * The cast throws ClassCastException if the held state is not a ProfileState.
     */
    override fun apply(action: ProfileAction.ChangePreferencesDevice): ObservableSource<*> =
            store.updatePreferencesDeviceActionMapper(action, state as ProfileState)
}
