/*
 * Picks FetchWidgetLookupList actions out of the action stream and flat-maps each one into the
 * store's follow-up actions, optionally completing when a cancel action type appears.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * The state is read from stateAccessor once per invoke and shared by all actions. flatMap merges
 * results as they come, not in request order. A null cancelAction skips takeUntil, so the stream
 * lasts as long as actions does.
 */
class FetchWidgetLookupListSideEffect(private val cancelAction: KClass<*>?,
                                    private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.FetchWidgetLookupList::class.java)
                    .flatMap(FetchWidgetLookupListFlatMapper(state = stateAccessor.invoke(), store = store))
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
