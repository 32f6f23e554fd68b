/*
 * Maps one complete-create-consumer-address action to the observable the store builds for it,
 * using the state held since construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CompleteCreateConsumerAddressSideEffectMapper(
        private val state: StateInterface,
        private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * Both casts throw ClassCastException on any other action or state type, which errors the
     * calling flatMap stream.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.completeCreateConsumerAddressActionMapper(
                t as DeliveryAction.CompleteCreateConsumerAddress,
                state as DeliveryState
        )
    }

}
