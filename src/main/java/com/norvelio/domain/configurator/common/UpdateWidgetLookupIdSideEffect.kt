package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * Handles UpdateWidgetLookupId actions against the state current when each action arrives. Results
 * of successive updates may interleave, because flatMap does not wait for earlier ones.
 */
class UpdateWidgetLookupIdSideEffect(private val cancelAction: KClass<*>?,
                             private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.UpdateWidgetLookupId::class.java)
                    .flatMap { action -> UpdateWidgetLookupIdFlatMapper(state = stateAccessor.invoke(), store = store).apply(action) }
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
