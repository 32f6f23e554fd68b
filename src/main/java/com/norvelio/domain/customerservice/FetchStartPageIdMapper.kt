/*
 * Wraps the store's start-page-id mapper as an RxJava Function for flatMap. The casts hold because
 * only FetchStartCustomerServicePageId actions and a CustomerServiceState arrive here.
 */
package com.norvelio.domain.customerservice

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

class FetchStartPageIdMapper(
    private val state: StateInterface,
    private val store: CustomerServiceStore,
) : Function<Any, ObservableSource<out CustomerServiceAction>> {

    override fun apply(action: Any): ObservableSource<out CustomerServiceAction> {
        return store.fetchStartCustomerServicePageIdMapper(
            action as CustomerServiceAction.FetchStartCustomerServicePageId,
            state as CustomerServiceState
        )
    }
}
