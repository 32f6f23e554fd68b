package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to fetch a list of product configurator widget
 * Called whenever [ProductConfiguratorAction.FetchWidgetList] is dispatched
 */
class FetchWidgetListSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
):(Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        // Read for each fetch, so state changes after setup are seen by later fetches.
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.FetchWidgetList::class.java)
                .flatMap { action ->
                    val state = stateAccessor() as StateInterface
                    FetchWidgetListMapper(state, store).apply(action)
                }
        // flatMap keeps earlier fetches running alongside new ones. A cancel action completes the
        // stream and disposes them all.
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }

}
