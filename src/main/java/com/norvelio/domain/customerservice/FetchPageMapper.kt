/*
 * Wraps the store's page mapper as an RxJava Function for flatMap. The casts hold because only
 * FetchCustomerServicePage actions and a CustomerServiceState are passed in.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchPageMapper(
    private val state: StateInterface,
    private val store: CustomerServiceStore,
) : Function<Any, ObservableSource<out CustomerServiceAction>> {

    override fun apply(action: Any): ObservableSource<out CustomerServiceAction> {
        return store.fetchCustomerServicePageActionMapper(
            action as CustomerServiceAction.FetchCustomerServicePage,
            state as CustomerServiceState
        )
    }
}
