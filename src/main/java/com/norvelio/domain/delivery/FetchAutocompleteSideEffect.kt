/*
 * Selects fetch-autocomplete actions, merges the store's observable for each, and can end on a
 * cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FetchAutocompleteSideEffect<S : StateInterface>(
    private val cancelAction: KClass<*>?,
    private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Taken once when invoked, so all handled actions share this state snapshot.
        val state = stateAccessor()
        // flatMap keeps earlier autocomplete requests running, so their results can arrive after
        // newer ones.
        return actions.ofType(DeliveryAction.FetchAutocomplete::class.java)
            .flatMap(FetchAutocompleteSideEffectMapper(state, store)).let { sideEffectActions ->
                if (cancelAction != null) {
                    // Any action of the cancel class completes the stream and disposes pending
                    // inner work.
                    sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                } else {
                    sideEffectActions
                }
            }
    }
}
