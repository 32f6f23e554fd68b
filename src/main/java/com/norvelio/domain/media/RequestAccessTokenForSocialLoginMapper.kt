/*
 * Hands each RequestAccessTokenForSocialLogin action and the state captured at construction to the
 * store, returning the store's observable of follow-up actions.
 */
package com.norvelio.domain.media

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RequestAccessTokenForSocialLoginMapper(
        private val state: StateInterface,
        private val store: MediaStore) :
        Function<MediaAction.RequestAccessTokenForSocialLogin, ObservableSource<out Action>?> {

    override fun apply(action: MediaAction.RequestAccessTokenForSocialLogin): ObservableSource<out Action>? {
        // Requires a MediaState; other state types throw ClassCastException.
        state as MediaState
        return store.requestAccessTokenForSocialLoginActionMapper(action, state)
    }
}
