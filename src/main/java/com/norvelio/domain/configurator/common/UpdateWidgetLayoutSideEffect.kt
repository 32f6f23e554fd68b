package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to update a product configurator widget layout
 * Called whenever [ProductConfiguratorAction.UpdateWidgetLayout] is dispatched
 */
class UpdateWidgetLayoutSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
):(Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        // Read for each layout update, so every update receives the current state.
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.UpdateWidgetLayout::class.java)
                .flatMap { action ->
                    val state = stateAccessor() as StateInterface
                    UpdateWidgetLayoutMapper(state, store).apply(action)
                }
        // flatMap lets updates overlap. A cancel action ends the whole stream for good, so later
        // updates are ignored.
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }

}
