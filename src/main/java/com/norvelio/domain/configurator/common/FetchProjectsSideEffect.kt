/*
 * Answers each FetchProjects action with the actions produced by the store's
 * fetchProjectsActionMapper, through FetchProjectsMapper.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

/**
 * Side effect class used to fetch the list of projects
 * Called whenever [ProductConfiguratorAction.FetchProjects] is dispatched
 */
class FetchProjectsSideEffect(
        private val cancelAction: KClass<out ProductConfiguratorAction>?,
        private val store: ProductConfiguratorStore
) : (Observable<Any>, () -> Any) -> Observable<ProductConfiguratorAction> {

    @SuppressWarnings("UnsafeCast")
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<ProductConfiguratorAction> {
        // Captured when invoke runs, not per action; the mapper later casts it to
        // ProductConfiguratorState, so any other StateInterface fails only once a FetchProjects
        // action arrives.
        val state = stateAccessor() as StateInterface
        val sideEffectActions = actions.ofType(ProductConfiguratorAction.FetchProjects::class.java)
                .flatMap(FetchProjectsMapper(state, store))
        return cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
    }

}
