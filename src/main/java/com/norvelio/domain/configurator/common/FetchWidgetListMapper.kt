package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.FetchWidgetList]
 * @param state State read when the action arrived
 * @param store Instance of [ProductConfiguratorStore]
 */
class FetchWidgetListMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
):Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException unless given FetchWidgetList and a ProductConfiguratorState.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.fetchWidgetListActionMapper(
                    t as ProductConfiguratorAction.FetchWidgetList,
                    state as ProductConfiguratorState
            )
}
