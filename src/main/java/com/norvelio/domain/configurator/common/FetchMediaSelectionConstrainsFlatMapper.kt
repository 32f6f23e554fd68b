/*
 * Passes each FetchMediaSelectionConstrains action to the store's matching mapper, together with a
 * state fixed when this mapper is built, and returns the resulting observable unchanged.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchMediaSelectionConstrainsFlatMapper(private val state: StateInterface,
                                      private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.FetchMediaSelectionConstrains, ObservableSource<out Any>> {
    /**
     * The state must be a ProductConfiguratorState; otherwise the cast throws, and the error ends
     * the enclosing flatMap stream.
     */
    override fun apply(action: ProductConfiguratorAction.FetchMediaSelectionConstrains): ObservableSource<out Any> =
            store.fetchMediaSelectionConstrainsActionMapper(action, currentState = state as ProductConfiguratorState)
}
