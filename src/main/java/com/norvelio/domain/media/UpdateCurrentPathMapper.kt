/*
 * Passes an UpdateCurrentPath action and the construction-time state to the store, returning the
 * action stream it yields.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateCurrentPathMapper(private val state: StateInterface, private val store: MediaStore):
        Function<MediaAction.UpdateCurrentPath, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.UpdateCurrentPath): ObservableSource<out Action>? {
        // Casts to MediaState; other types throw ClassCastException.
        state as MediaState
        return store.updateCurrentPathActionMapper(action, state)
    }
}
