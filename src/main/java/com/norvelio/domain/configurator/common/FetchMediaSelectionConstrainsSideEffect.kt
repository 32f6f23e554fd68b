/*
 * Picks FetchMediaSelectionConstrains actions out of the action stream and flat-maps each one into
 * the store's resulting actions, optionally stopped by an action of a cancel type.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * The single mapper here holds the state read when invoke runs. For example, if actions A1 and A2
 * are both still pending when a cancel arrives, neither one emits further. Without cancelAction,
 * the stream is returned unchanged.
 */
class FetchMediaSelectionConstrainsSideEffect(private val cancelAction: KClass<*>?,
                                      private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.FetchMediaSelectionConstrains::class.java)
                    .flatMap(FetchMediaSelectionConstrainsFlatMapper(state = stateAccessor.invoke(), store = store))
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
