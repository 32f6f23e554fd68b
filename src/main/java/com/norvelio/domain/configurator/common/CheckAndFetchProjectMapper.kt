package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.CheckAndFetchProject]
 * @param state State read when the side effect was set up
 * @param store Instance of [ProductConfiguratorStore]
 */
class CheckAndFetchProjectMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException unless given CheckAndFetchProject and a ProductConfiguratorState.
     * The check works against the state read at setup.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.checkAndFetchProjectActionMapper(
                    t as ProductConfiguratorAction.CheckAndFetchProject,
                    state as ProductConfiguratorState
            )
}
