/*
 * Maps one update-consumer-address action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateConsumerAddressSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * Both casts throw ClassCastException on any other type, which reaches the outer flatMap as an
     * error.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.updateConsumerAddressActionMapper(
            t as DeliveryAction.UpdateConsumerAddress,
            state as DeliveryState
        )
    }

}
