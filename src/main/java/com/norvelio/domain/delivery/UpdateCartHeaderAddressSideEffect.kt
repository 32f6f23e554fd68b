/*
 * Selects update-cart-header-address actions, merges the store's observable for each, and can end
 * on a cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class UpdateCartHeaderAddressSideEffect<S : StateInterface>(
    private val cancelAction: KClass<*>?,
    private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Read once per invoke, so each update uses this snapshot, not the state current when it
        // arrives.
        val state = stateAccessor()
        // flatMap lets updates overlap and merges whatever they emit.
        return actions.ofType(DeliveryAction.UpdateCartHeaderAddress::class.java)
            .flatMap(UpdateCartHeaderAddressSideEffectMapper(state, store)).let { sideEffectActions ->
                if (cancelAction != null) {
                    // A cancel-class action completes the stream and disposes updates still
                    // running.
                    sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                } else {
                    sideEffectActions
                }
            }
    }
}
