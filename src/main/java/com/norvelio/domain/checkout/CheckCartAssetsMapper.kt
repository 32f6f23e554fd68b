/*
 * Forwards each CheckCartAssets action to the store's checkCartAssetsActionMapper together with
 * the checkout state, and serves as the flatMap function of CheckCartAssetsSideEffect.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class CheckCartAssetsMapper(stateInterface: StateInterface, store: CheckoutStore) : Function<Any, ObservableSource<out Any>> {
    private var stateInterface: StateInterface
    private var store: CheckoutStore
    init {
        this.stateInterface = stateInterface
        this.store = store
    }
    override fun apply(action: Any): ObservableSource<out Any> {
        // Both casts throw ClassCastException if the held state is not a CheckoutState or the
        // action has another type.
        val state = stateInterface as CheckoutState
        return store.checkCartAssetsActionMapper(action as CheckoutAction.CheckCartAssets, state)
    }
}
