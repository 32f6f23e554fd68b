/*
 * Maps one CheckMediaList action to the store's follow-up action stream, using the state fixed at
 * construction.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CheckMediaListMapper (private val state: StateInterface, private val store: MediaStore): Function<MediaAction.CheckMediaList, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.CheckMediaList): ObservableSource<out Action>? {
        // Smart-casts state to MediaState; another type throws ClassCastException.
        state as MediaState
        return store.checkMediaListActionMapper(action, state)
    }
}
