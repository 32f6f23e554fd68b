/*
 * Delegates each GoBackOnCurrentPath action, together with the state given at construction, to the
 * store, which returns the follow-up actions.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class GoBackOnCurrentPathMapper(private val state: StateInterface, private val store: MediaStore): Function<MediaAction.GoBackOnCurrentPath, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.GoBackOnCurrentPath): ObservableSource<out Action>? {
        // Throws ClassCastException unless state is a MediaState.
        state as MediaState
        return store.goBackOnCurrentPathActionMapper(action, state)
    }
}
