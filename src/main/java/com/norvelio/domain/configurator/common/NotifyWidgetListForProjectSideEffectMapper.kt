/*
 * Forwards a NotifyWidgetListForProject action and the held state to the store, returning its
 * stream.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class NotifyWidgetListForProjectSideEffectMapper(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) :
        Function<ProductConfiguratorAction.NotifyWidgetListForProject, ObservableSource<out Any>> {

	override fun apply(
			action: ProductConfiguratorAction.NotifyWidgetListForProject
	): ObservableSource<out Any> {
		// Casting the StateInterface to ProductConfiguratorState throws for any other state type,
		// and flatMap reports that as onError.
		return store.notifyWidgetListForProjectActionMapper(action, state as ProductConfiguratorState)
	}

}
