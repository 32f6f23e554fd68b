/*
 * Selects fetch-prefix-country-list actions, merges the store's observable for each, and can end
 * on a cancel action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
class FetchPrefixCountryListSideEffect<S : StateInterface>(
        private val cancelAction: KClass<*>?,
        private val store: DeliveryStore
) : Function2<Observable<*>, () -> S, Observable<*>> {
    override operator fun invoke(actions: Observable<*>, stateAccessor: () -> S): Observable<*> {
        // Evaluated once per invoke, so every action processed afterwards sees this same state
        // snapshot.
        val state = stateAccessor()
        // flatMap runs each action's request concurrently, merging their emissions in arrival
        // order.
        return actions.ofType(DeliveryAction.FetchPrefixCountryList::class.java)
                .flatMap(FetchPrefixCountryListSideEffectMapper(state, store)).let { sideEffectActions ->
                    if (cancelAction != null) {
                        // The first action of the cancel class completes the output and disposes
                        // any request still running.
                        sideEffectActions.takeUntil(actions.ofType(cancelAction.java))
                    } else {
                        sideEffectActions
                    }
                }
    }
}
