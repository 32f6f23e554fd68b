/*
 * Passes each FetchPreviousProductConfiguratorStep action to the store's previous-step mapper,
 * together with a state fixed when this mapper is built.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchPreviousStepFlatMapper(private val state: StateInterface,
                                  private val store: ProductConfiguratorStore) :
        Function<ProductConfiguratorAction.FetchPreviousProductConfiguratorStep, ObservableSource<out Any>> {
    /**
     * The cast throws ClassCastException for any state that is not a ProductConfiguratorState, and
     * flatMap reports it as a stream error.
     */
    override fun apply(action: ProductConfiguratorAction.FetchPreviousProductConfiguratorStep): ObservableSource<out Any> =
            store.fetchPreviousProductConfiguratorStepActionMapper(action, currentState = state as ProductConfiguratorState)
}
