/*
 * Selects fetch-country-list actions, merges the store's observable for each, and can end on a
 * cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FetchCountryListSideEffect<S : StateInterface>(
    private val cancelAction: KClass<*>?,
    private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Captured once per invoke, so every handled action sees this snapshot.
        val state = stateAccessor()
        // ofType drops other actions; flatMap runs each request's stream concurrently.
        return actions.ofType(DeliveryAction.FetchCountryList::class.java)
            .flatMap(FetchCountryListSideEffectMapper(state, store)).let { sideEffectActions ->
                if (cancelAction != null) {
                    // The first cancel-class action completes the merged output and disposes
                    // running requests.
                    sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                } else {
                    sideEffectActions
                }
            }
    }
}
