/*
 * Delegates each FetchShopList action to the store's requestFetchShopListActionMapper, along with
 * the state captured at construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FetchShopListSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.FetchShopList, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.FetchShopList): ObservableSource<Any> {
        // A ClassCastException is raised here if the state is not a DeliveryState.
        return store.requestFetchShopListActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
