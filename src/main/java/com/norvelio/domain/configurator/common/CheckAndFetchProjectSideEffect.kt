/*
 * Turns each dispatched CheckAndFetchProject action into the actions returned by the store's
 * mapper, merged into one output stream that a configured cancel action can end.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to check and fetch a project
 * Called whenever [ProductConfiguratorAction.CheckAndFetchProject] is dispatched
 */
class CheckAndFetchProjectSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
):(Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        // Read once per invoke, and every later action is mapped with this same object; a value
        // that is not a StateInterface throws ClassCastException here.
        val state = stateAccessor() as StateInterface
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.CheckAndFetchProject::class.java)
                .flatMap(CheckAndFetchProjectMapper(state, store))
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }

}
