/*
 * Forwards one SelectAllImages action, with the state held since construction, to the store and
 * returns the action stream it produces.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class SelectAllImagesMapper(private val state: StateInterface,
                            private val store: MediaStore) :
        Function<MediaAction.SelectAllImages, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.SelectAllImages): ObservableSource<out Action>? {
        // Throws ClassCastException if state is not a MediaState.
        state as MediaState
        return store.selectAllImagesActionMapper(action, state)
    }
}
