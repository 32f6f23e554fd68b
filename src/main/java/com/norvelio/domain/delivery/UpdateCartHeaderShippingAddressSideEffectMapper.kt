/*
 * Wraps the store's requestUpdateCartHeaderShippingAddressActionMapper as an RxJava Function, so
 * each UpdateCartHeaderShippingAddress action can be flatMapped into a store stream.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class UpdateCartHeaderShippingAddressSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.UpdateCartHeaderShippingAddress, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.UpdateCartHeaderShippingAddress): ObservableSource<Any> {
        // The state passed on is the one captured at construction, cast to DeliveryState again on
        // every call.
        return store.requestUpdateCartHeaderShippingAddressActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
