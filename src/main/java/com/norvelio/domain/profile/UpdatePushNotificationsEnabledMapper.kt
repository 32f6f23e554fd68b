/*
 * Passes an UpdatePushNotificationsEnabled action and the state captured at construction to the
 * store and returns the store's observable.
 */
package com.norvelio.domain.profile

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdatePushNotificationsEnabledMapper(private val state: StateInterface,
                                           private val store: ProfileStore) :
        Function<ProfileAction.UpdatePushNotificationsEnabled, ObservableSource<*>> {
    /**
     * Throws ClassCastException if that state is not a ProfileState.
     */
    override fun apply(action: ProfileAction.UpdatePushNotificationsEnabled): ObservableSource<*> = store.updatePushNotificationsEnabledActionMapper(action, state as ProfileState)
}
