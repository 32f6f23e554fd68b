/*
 * Picks FetchPreviousProductConfiguratorStep actions out of the action stream and flat-maps each
 * one into the store's resulting actions, with an optional cancel action type that ends the
 * stream.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * stateAccessor is invoked once, while the chain is built, so every action in that chain sees the
 * same state. Concurrent inner streams may emit out of order, and a cancel drops those still
 * running.
 */
class FetchPreviousStepSideEffect(private val cancelAction: KClass<*>?,
                          private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.FetchPreviousProductConfiguratorStep::class.java)
                    .flatMap(FetchPreviousStepFlatMapper(state = stateAccessor.invoke(), store = store))
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
