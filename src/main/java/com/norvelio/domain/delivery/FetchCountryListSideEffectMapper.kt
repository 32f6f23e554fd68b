/*
 * Maps one fetch-country-list action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchCountryListSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * Both casts throw ClassCastException on other types, which surfaces as an error in the outer
     * flatMap.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.fetchCountryListActionMapper(
            t as DeliveryAction.FetchCountryList,
            state as DeliveryState
        )
    }

}
