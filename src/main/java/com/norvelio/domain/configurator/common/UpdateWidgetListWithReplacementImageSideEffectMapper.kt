/*
 * Forwards one UpdateWidgetListWithReplacementImage action and the state read for it to the store,
 * returning the store's stream.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class UpdateWidgetListWithReplacementImageSideEffectMapper(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) :
        Function<ProductConfiguratorAction.UpdateWidgetListWithReplacementImage, ObservableSource<out Any>> {

	override fun apply(
			action: ProductConfiguratorAction.UpdateWidgetListWithReplacementImage
	): ObservableSource<out Any> {
		// The state is downcast here, so any state that is not a ProductConfiguratorState throws,
		// and flatMap turns that into an error.
		return store.updateWidgetListWithReplacementImageActionMapper(action, state as ProductConfiguratorState)
	}

}
