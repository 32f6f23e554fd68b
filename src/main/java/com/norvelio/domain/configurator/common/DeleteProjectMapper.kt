package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.DeleteProject]
 * @param state State read when the side effect was set up
 * @param store Instance of [ProductConfiguratorStore]
 */
class DeleteProjectMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException unless given DeleteProject and a ProductConfiguratorState. The
     * state is the setup-time snapshot, not the latest.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.deleteProjectActionMapper(
                    t as ProductConfiguratorAction.DeleteProject,
                    state as ProductConfiguratorState
            )
}
