/*
 * Maps one FetchSocialCompleteList action to the store's resulting action stream, passing along
 * the state supplied at construction.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchSocialCompleteListMapper(
        private val state: StateInterface,
        private val store: MediaStore) :
        Function<MediaAction.FetchSocialCompleteList, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.FetchSocialCompleteList): ObservableSource<out Action>? {
        // Casts to MediaState; any other type throws ClassCastException.
        state as MediaState
        return store.fetchSocialCompleteListActionMapper(action, state)
    }
}
