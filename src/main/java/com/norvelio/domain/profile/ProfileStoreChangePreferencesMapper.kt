/*
 * Bridges an RxJava flatMap to the store: each item is treated as a ChangePreferences action and
 * handed over together with the held state.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class ProfileStoreChangePreferencesMapper(
    @field:JvmField final val state: StateInterface,
    final val store: ProfileStore) : Function<Any, ObservableSource<*>> {

    override final fun apply(t: Any): ObservableSource<*> {
        // Either cast throws ClassCastException if the item or state has another type.
        return store.updatePreferencesActionMapper(t as ProfileAction.ChangePreferences, state as ProfileState);
    }
}
