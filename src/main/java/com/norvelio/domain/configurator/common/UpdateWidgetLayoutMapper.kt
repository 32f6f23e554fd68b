package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.UpdateWidgetLayout]
 * @param state State read when the action arrived
 * @param store Instance of [ProductConfiguratorStore]
 */
class UpdateWidgetLayoutMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException if the action is not UpdateWidgetLayout or the state is not a
     * ProductConfiguratorState.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.updateWidgetLayout(
                    t as ProductConfiguratorAction.UpdateWidgetLayout,
                    state as ProductConfiguratorState
            )
}
