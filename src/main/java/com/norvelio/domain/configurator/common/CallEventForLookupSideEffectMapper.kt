/*
 * Delegates one CallEventForLookup action, with the state given at construction, to the store and
 * returns the store's stream as is.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class CallEventForLookupSideEffectMapper(
        private val state: StateInterface,
        private val store: ProductConfiguratorStore
) :
        Function<ProductConfiguratorAction.CallEventForLookup, ObservableSource<out Any>> {

	override fun apply(
			action: ProductConfiguratorAction.CallEventForLookup
	): ObservableSource<out Any> {
		// The downcast throws if the state is another StateInterface type.
		return store.callEventForLookupActionMapper(action, state as ProductConfiguratorState)
	}

}
