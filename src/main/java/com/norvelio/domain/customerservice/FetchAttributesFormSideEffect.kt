/*
 * Filters the action stream down to attributes-form requests and sends each one through
 * FetchAttributesFormMapper to the store. It returns the resulting actions, and when a cancel
 * class is set the stream stops at that action's first occurrence.
 */
package com.norvelio.domain.customerservice

import io.reactivex.Observable

import kotlin.reflect.KClass

class FetchAttributesFormSideEffect(
    cancelAction: KClass<out CustomerServiceAction>? = null,
    private val store: CustomerServiceStore,
) : (Observable<CustomerServiceAction>, () -> CustomerServiceState) -> Observable<out CustomerServiceAction> {

    private val cancelAction = cancelAction

    override fun invoke(
        actions: Observable<CustomerServiceAction>,
        stateAccessor: () -> CustomerServiceState
    ): Observable<out CustomerServiceAction> {
        // The state is read once per invoke, not once per action, so every mapper call receives
        // this same snapshot.
        val state = stateAccessor()

        val fetchAttributesFormActions = actions.ofType(CustomerServiceAction.FetchCustomerServiceAttributesForm::class.java)
        // flatMap runs overlapping requests concurrently, so their results come out in completion
        // order, not request order.
        val loaded = fetchAttributesFormActions.flatMap(FetchAttributesFormMapper(state, store))

        // the returned stream ends once the cancel action is dispatched
        if (cancelAction != null) {
            return loaded.takeUntil(actions.ofType(cancelAction.java))
        }
        return loaded
    }
}
