/*
 * Passes a RebuildWidgetList action to the store's rebuild mapper, together with the state this
 * instance was built with; its side effect builds a fresh instance for each action.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class RebuildWidgetListFlatMapper(private val state: StateInterface,
                                  private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.RebuildWidgetList, ObservableSource<out Any>> {
    /**
     * A state that is not a ProductConfiguratorState makes the cast throw inside flatMap, which
     * ends the stream with an error.
     */
    override fun apply(action: ProductConfiguratorAction.RebuildWidgetList): ObservableSource<out Any> =
            store.rebuildWidgetListActionMapper(action, currentState = state as ProductConfiguratorState)
}
