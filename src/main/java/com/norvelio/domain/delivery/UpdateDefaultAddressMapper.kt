/*
 * Wraps DeliveryStore.requestSetDefaultAddressActionMapper as an RxJava Function, so a flatMap can
 * turn each UpdateDefaultAddress action into a result stream.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateDefaultAddressMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<DeliveryAction.UpdateDefaultAddress, ObservableSource<*>> {

    override fun apply(action: DeliveryAction.UpdateDefaultAddress): ObservableSource<*> {
        // The cast throws ClassCastException unless the constructor state is a DeliveryState, and
        // every action applied gets that same state.
        return store.requestSetDefaultAddressActionMapper(action, state as DeliveryState)
    }
}
