/*
 * Picks FetchLookupList actions out of the action stream and turns each one into the store's
 * follow-up actions, ending early if a cancel action type is given and seen.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * The state comes from stateAccessor once per invoke call, not once per action. With cancelAction
 * set, actions is subscribed twice, and a cancel disposes fetches still in flight, so their
 * results never arrive.
 */
class FetchLookupListSideEffect(private val cancelAction: KClass<*>?,
                          private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.FetchLookupList::class.java)
                    .flatMap(FetchLookupListFlatMapper(state = stateAccessor.invoke(), store = store))
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
