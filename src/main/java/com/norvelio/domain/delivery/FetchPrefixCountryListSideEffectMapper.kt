/*
 * Maps one fetch-prefix-country-list action to the store's observable, using the state held since
 * construction.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchPrefixCountryListSideEffectMapper(
    private val state: StateInterface,
    private val store: DeliveryStore
) : Function<Any, ObservableSource<*>> {
    /**
     * If the item or the held state is another type, the cast throws ClassCastException, erroring
     * the outer flatMap.
     */
    override fun apply(t: Any): ObservableSource<*> {
        return store.fetchPrefixCountryListActionMapper(
            t as DeliveryAction.FetchPrefixCountryList,
            state as DeliveryState
        )
    }

}
