/*
 * Maps one fetch-autocomplete action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchAutocompleteSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * A mismatched action or state type throws ClassCastException here, erroring the outer
     * flatMap.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.fetchAutocompleteActionMapper(
            t as DeliveryAction.FetchAutocomplete,
            state as DeliveryState
        )
    }

}
