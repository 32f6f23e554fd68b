/*
 * Delegates each LogoutFromFB action, together with the state given at construction, to
 * MediaStore.logoutfromFBActionMapper and returns its observable.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class MediaStoreLogoutFromFBMapper (
    private val state: StateInterface,
    private val store: MediaStore
) : Function<Any, ObservableSource<*>> {

    override fun apply(action: Any): ObservableSource<*> {
        // Mismatched types throw ClassCastException.
        return store.logoutfromFBActionMapper(
            action as MediaAction.LogoutFromFB,
            state as MediaState
        )
    }
}
