/*
 * Filters the action stream down to page requests and sends each one through FetchPageMapper to
 * the store, returning the page or error actions it produces. The mapper receives the state read
 * once when invoke ran.
 */
package com.norvelio.domain.customerservice

import io.reactivex.Observable

import kotlin.reflect.KClass

class FetchPageSideEffect(
    cancelAction: KClass<out CustomerServiceAction>? = null,
    private val store: CustomerServiceStore,
) : (Observable<CustomerServiceAction>, () -> CustomerServiceState) -> Observable<out CustomerServiceAction> {

    private val cancelAction = cancelAction

    override fun invoke(
        actions: Observable<CustomerServiceAction>,
        stateAccessor: () -> CustomerServiceState
    ): Observable<out CustomerServiceAction> {
        val state = stateAccessor()

        val fetchPageActions = actions.ofType(CustomerServiceAction.FetchCustomerServicePage::class.java)
        // With flatMap, a second page request does not cancel the first. Both results are emitted,
        // in whatever order the repository calls finish.
        val loaded = fetchPageActions.flatMap(FetchPageMapper(state, store))

        // when a cancel action is given, the returned stream stops at its first occurrence
        if (cancelAction != null) {
            return loaded.takeUntil(actions.ofType(cancelAction.java))
        }
        return loaded
    }
}
