/*
 * Listens for DeleteProject actions and hands each to the store through DeleteProjectMapper,
 * emitting whatever actions the store returns for it.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to delete a project
 * Called whenever [ProductConfiguratorAction.DeleteProject] is dispatched
 */
class DeleteProjectSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
) : (Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        val state = stateAccessor() as StateInterface
        // flatMap subscribes to each deletion as it arrives without waiting for earlier ones, so
        // the results of two quick DeleteProject actions may interleave.
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.DeleteProject::class.java)
                .flatMap(DeleteProjectMapper(state, store))
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }

}
