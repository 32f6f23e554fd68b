/*
 * Maps each FetchNextProductConfiguratorStep action through the store and merges the resulting
 * actions into one output stream.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to fetch the next product configurator step
 * Called whenever [ProductConfiguratorAction.FetchNextProductConfiguratorStep] is dispatched
 */
class FetchNextStepSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
) : (Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        val state = stateAccessor() as StateInterface
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.FetchNextProductConfiguratorStep::class.java)
                .flatMap(FetchNextStepMapper(state, store))
        // With a cancelAction set, the first action of that class completes the whole stream and
        // disposes in-flight fetches, so later step requests go unhandled; with null the stream
        // runs until actions completes.
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }
}
