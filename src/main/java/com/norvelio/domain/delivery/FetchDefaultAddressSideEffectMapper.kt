/*
 * Maps one fetch-default-address action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchDefaultAddressSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    override fun apply(t: Any): ObservableSource<*> {
        // Delegates to the store's request-prefixed mapper; a mismatched cast throws
        // ClassCastException into the outer flatMap.
        return store.requestFetchDefaultAddressActionMapper(
            t as DeliveryAction.FetchDefaultAddress,
            state as DeliveryState
        )
    }

}
