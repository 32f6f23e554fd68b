/*
 * Wraps DeliveryStore.deleteShippingAddress as an RxJava Function, so a flatMap can turn each
 * DeleteShippingAddress action into a result stream.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class DeleteShippingAddressMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<DeliveryAction.DeleteShippingAddress, ObservableSource<*>> {

    override fun apply(action: DeliveryAction.DeleteShippingAddress): ObservableSource<*> {
        // The cast throws ClassCastException unless the constructor state is a DeliveryState, and
        // every action applied gets that same state.
        return store.deleteShippingAddress(action, state as DeliveryState)
    }
}
