/*
 * Selects fetch-default-address actions, merges the store's observable for each, and can end on a
 * cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FetchDefaultAddressSideEffect<S : StateInterface>(
    private val cancelAction: KClass<*>?,
    private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Read once when invoked; all later default-address actions reuse this state snapshot.
        val state = stateAccessor()
        // flatMap lets several fetches run at once, and their emitted items may interleave.
        return actions.ofType(DeliveryAction.FetchDefaultAddress::class.java)
            .flatMap(FetchDefaultAddressSideEffectMapper(state, store)).let { sideEffectActions ->
                if (cancelAction != null) {
                    // Any action of the cancel class completes the stream and disposes fetches
                    // still in flight.
                    sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                } else {
                    sideEffectActions
                }
            }
    }
}
