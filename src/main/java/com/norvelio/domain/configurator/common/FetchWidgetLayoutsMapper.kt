package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.FetchWidgetLayouts]
 * @param state State read when the side effect was set up
 * @param store Instance of [ProductConfiguratorStore]
 */
class FetchWidgetLayoutsMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException for any action other than FetchWidgetLayouts or a state other than
     * ProductConfiguratorState. The state is fixed at setup.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.fetchWidgetLayoutsActionMapper(
                    t as ProductConfiguratorAction.FetchWidgetLayouts,
                    state as ProductConfiguratorState
            )
}
