/*
 * Adapts one CreateConsumerAddress action to the store's requestCreateConsumerAddressActionMapper,
 * so a side effect can flatMap it.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class CreateConsumerAddressSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.CreateConsumerAddress, ObservableSource<Any>> {

    /**
     * The state captured at construction is cast to DeliveryState on each call, which throws a
     * ClassCastException if it is another StateInterface.
     */
    override fun apply(action: DeliveryAction.CreateConsumerAddress): ObservableSource<Any> {
        return store.requestCreateConsumerAddressActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
