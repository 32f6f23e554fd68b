/*
 * Filters the action stream down to UpdateDefaultAddress actions and maps each one to the store's
 * result, which can be ended by a cancel action type.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateDefaultAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : ((Observable<*>, () -> StateInterface) -> Observable<*>) {
    override fun invoke(actions: Observable<*>, stateAccessor: () -> StateInterface): Observable<*> {
        // State is read once per invoke, so every later action is mapped against this snapshot
        // rather than the current state.
        val state = stateAccessor.invoke()
        // flatMap keeps earlier updates running when a new action arrives.
        val updateDefaultAddressObservable = actions.ofType(DeliveryAction.UpdateDefaultAddress::class.java)
            .flatMap(UpdateDefaultAddressMapper(state, store))
        // The returned stream is limited by takeUntil when a cancel action is given
        return cancelAction?.let {
            // ofType also matches subclasses of the cancel class, and the first match completes
            // the output.
            updateDefaultAddressObservable.takeUntil(actions.ofType(it.java))
        } ?: updateDefaultAddressObservable
    }
}
