/*
 * Picks DeleteWidgetImage actions out of the action stream and flat-maps each one into the actions
 * the store returns for it; an optional cancel action type can cut the stream short.
 */
package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * stateAccessor is read once, when invoke builds the chain, so every action maps against that one
 * state. flatMap does not wait for earlier results, so outputs may interleave. A null cancelAction
 * leaves the stream as is.
 */
class DeleteWidgetImageSideEffect(private val cancelAction: KClass<*>?,
                               private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.DeleteWidgetImage::class.java)
                    .flatMap(DeleteWidgetImageFlatMapper(state = stateAccessor.invoke(), store = store))
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
