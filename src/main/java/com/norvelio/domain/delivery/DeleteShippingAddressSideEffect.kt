/*
 * Filters the action stream down to DeleteShippingAddress actions and maps each one to the store's
 * delete result, which can be ended by a cancel action type.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class DeleteShippingAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : ((Observable<*>, () -> StateInterface) -> Observable<*>) {

    override fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // State is read once per invoke, so every later delete action is mapped against this
        // snapshot rather than the state current when it arrives.
        val state = stateAccessor.invoke()
        // flatMap runs deletions side by side, and a new action does not cancel an earlier
        // deletion's stream.
        val deleteShippingAddressObservable = actions.ofType(DeliveryAction.DeleteShippingAddress::class.java)
            .flatMap(DeleteShippingAddressMapper(state, store))
        // The stream is limited by takeUntil when a cancel action is given
        return cancelAction?.let {
            // ofType also matches subclasses of the cancel class; the first match completes the
            // output and disposes any deletion still running.
            deleteShippingAddressObservable.takeUntil(actions.ofType(it.java))
        } ?: deleteShippingAddressObservable
    }
}
