/*
 * Selects update-consumer-address actions, merges the store's observable for each, and can end on
 * a cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class UpdateConsumerAddressSideEffect<S : StateInterface>(
    private val cancelAction: KClass<*>?,
    private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Captured once when invoked; every update handled afterwards shares this state snapshot.
        val state = stateAccessor()
        // flatMap runs overlapping updates concurrently and interleaves their emitted items.
        return actions.ofType(DeliveryAction.UpdateConsumerAddress::class.java)
            .flatMap(UpdateConsumerAddressSideEffectMapper(state, store)).let { sideEffectActions ->
                if (cancelAction != null) {
                    // The first action of the cancel class completes the stream and disposes
                    // updates in progress.
                    sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                } else {
                    sideEffectActions
                }
            }
    }
}
