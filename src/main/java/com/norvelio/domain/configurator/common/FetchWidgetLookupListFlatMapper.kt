/*
 * Passes each FetchWidgetLookupList action to the store's widget lookup-list mapper, together with
 * a state fixed when this mapper is built.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchWidgetLookupListFlatMapper(private val state: StateInterface,
                                    private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.FetchWidgetLookupList, ObservableSource<out Any>> {
    /**
     * The state must be a ProductConfiguratorState; any other StateInterface makes the cast throw,
     * and the flatMap stream then fails.
     */
    override fun apply(action: ProductConfiguratorAction.FetchWidgetLookupList): ObservableSource<out Any> =
            store.fetchWidgetLookupListActionMapper(action, currentState = state as ProductConfiguratorState)
}
