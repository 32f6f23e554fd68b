/*
 * Passes an UpdateWidgetLookupId action to the store's updateWidgetLookupId method, together with
 * the state given when this instance was built, which its side effect reads anew for each action.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateWidgetLookupIdFlatMapper(private val state: StateInterface,
                                     private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.UpdateWidgetLookupId, ObservableSource<out Any>> {
    /**
     * The cast throws ClassCastException if state is not a ProductConfiguratorState, and inside
     * flatMap that error ends the stream.
     */
    override fun apply(action: ProductConfiguratorAction.UpdateWidgetLookupId): ObservableSource<out Any> =
            store.updateWidgetLookupId(action, currentState = state as ProductConfiguratorState)
}
