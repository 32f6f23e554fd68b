/*
 * Forwards each FetchDeliveryTypes action and the stored state to
 * requestFetchDeliveryTypesActionMapper and returns its stream for flatMap to merge.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class FetchDeliveryTypesSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.FetchDeliveryTypes, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.FetchDeliveryTypes): ObservableSource<Any> {
        // The cast to DeliveryState happens per action, so a wrong state type fails only when an
        // action arrives.
        return store.requestFetchDeliveryTypesActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
