package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

/**
 * Mapper class for [ProductConfiguratorAction.FetchProjects]
 * @param state State read when the side effect was set up
 * @param store Instance of [ProductConfiguratorStore]
 */
class FetchProjectsMapper constructor(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) : Function<Any, ObservableSource<out ProductConfiguratorAction>> {

    /**
     * Throws ClassCastException unless given FetchProjects and a ProductConfiguratorState. The
     * state is the setup-time snapshot.
     */
    override fun apply(t: Any): ObservableSource<out ProductConfiguratorAction> =
            store.fetchProjectsActionMapper(
                    t as ProductConfiguratorAction.FetchProjects,
                    state as ProductConfiguratorState
            )
}
