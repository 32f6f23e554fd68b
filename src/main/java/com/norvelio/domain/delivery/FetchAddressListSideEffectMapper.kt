/*
 * Passes each FetchAddressList action, with the state snapshot given at construction, to the
 * store's requestFetchAddressListActionMapper.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FetchAddressListSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.FetchAddressList, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.FetchAddressList): ObservableSource<Any> {
        // This cast does not check the element type of the store's stream.
        return store.requestFetchAddressListActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
