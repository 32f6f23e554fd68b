package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.FetchNextProductConfiguratorStep]
 * @param state State read when the side effect was set up
 * @param store Instance of [ProductConfiguratorStore]
 */
class FetchNextStepMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Both casts throw ClassCastException unless the action is FetchNextProductConfiguratorStep
     * and the state is a ProductConfiguratorState. The state is the snapshot taken at setup, not
     * the latest one.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.fetchNextProductConfiguratorStepActionMapper(
                    t as ProductConfiguratorAction.FetchNextProductConfiguratorStep,
                    state as ProductConfiguratorState
            )
}
