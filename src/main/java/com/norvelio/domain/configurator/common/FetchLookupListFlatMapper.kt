/*
 * Passes each FetchLookupList action to the store's lookup-list mapper, together with a state
 * fixed when this mapper is built.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchLookupListFlatMapper(private val state: StateInterface,
                                  private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.FetchLookupList, ObservableSource<out Any>> {
    /**
     * Casting state to ProductConfiguratorState throws for any other StateInterface, and that
     * failure surfaces as an error on the flatMap stream.
     */
    override fun apply(action: ProductConfiguratorAction.FetchLookupList): ObservableSource<out Any> =
            store.fetchLookupListActionMapper(action, currentState = state as ProductConfiguratorState)
}
