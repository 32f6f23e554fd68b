/*
 * Filters fetch-area-list actions from the action stream, merges the store's result for each, and
 * can stop on a cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FetchAreaListSideEffect<S : StateInterface>(
        private val cancelAction: KClass<*>?,
        private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Read once per invoke, so every later action sees this same state snapshot.
        val state = stateAccessor()
        // flatMap subscribes to each action's inner stream at once, so results from overlapping
        // requests may interleave.
        return actions.ofType(DeliveryAction.FetchAreaList::class.java)
                .flatMap(FetchAreaListSideEffectMapper(state, store)).let { sideEffectActions ->
                    if (cancelAction != null) {
                        // The first action of the cancel class completes everything and disposes
                        // inner streams still running.
                        sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                    } else {
                        sideEffectActions
                    }
                }
    }
}
