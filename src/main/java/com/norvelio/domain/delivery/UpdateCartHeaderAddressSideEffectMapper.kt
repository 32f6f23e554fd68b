/*
 * Maps one update-cart-header-address action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateCartHeaderAddressSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * Mismatched action or state types throw ClassCastException here, which errors the outer
     * flatMap stream.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.updateCartHeaderAddressActionMapper(
            t as DeliveryAction.UpdateCartHeaderAddress,
            state as DeliveryState
        )
    }

}
