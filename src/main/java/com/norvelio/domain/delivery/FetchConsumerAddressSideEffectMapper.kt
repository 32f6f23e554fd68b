/*
 * Bridges FetchConsumerAddress actions to the store's requestFetchAddressActionMapper and hands it
 * the state captured when the mapper was built.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FetchConsumerAddressSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.FetchConsumerAddress, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.FetchConsumerAddress): ObservableSource<Any> {
        // Throws a ClassCastException if the stored state is not a DeliveryState.
        return store.requestFetchAddressActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
