/*
 * Routes FetchWidgetLayouts actions to the store's fetchWidgetLayoutsActionMapper and emits its
 * resulting actions, optionally stopping at a cancel action.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to fetch widget layouts
 * Called whenever [ProductConfiguratorAction.FetchWidgetLayouts] is dispatched
 */
class FetchWidgetLayoutsSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
) : (Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        val state = stateAccessor() as StateInterface
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.FetchWidgetLayouts::class.java)
                .flatMap(FetchWidgetLayoutsMapper(state, store))
        // takeUntil watches the same actions stream, so a cancel action dispatched while layouts
        // load ends the merged output, dropping results still pending.
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }
}
