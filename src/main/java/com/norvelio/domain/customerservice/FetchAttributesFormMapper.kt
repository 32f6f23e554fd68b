/*
 * Wraps the store's attributes-form mapper as an RxJava Function so flatMap can use it. The casts
 * hold because the side effect passes only FetchCustomerServiceAttributesForm actions and a
 * CustomerServiceState.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchAttributesFormMapper(
    private val state: StateInterface,
    private val store: CustomerServiceStore,
) : Function<Any, ObservableSource<out CustomerServiceAction>> {

    override fun apply(action: Any): ObservableSource<out CustomerServiceAction> {
        return store.fetchCustomerServiceAttributesFormMapper(
            action as CustomerServiceAction.FetchCustomerServiceAttributesForm,
            state as CustomerServiceState
        )
    }
}
