package com.norvelio.domain.configurator.common

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

/**
 * Each RebuildWidgetList is mapped against the latest state at the time it arrives.
 * With a null cancelAction, the stream lasts as long as actions does.
 */
class RebuildWidgetListSideEffect(private val cancelAction: KClass<*>?,
                          private val store: ProductConfiguratorStore) :
        (Observable<Any>, () -> StateInterface) -> Observable<Any> {
    // Ends the side effect once an action of the cancel type arrives.
    override fun invoke(actions: Observable<Any>,
                        stateAccessor: () -> StateInterface): Observable<Any> =
            actions.ofType(ProductConfiguratorAction.RebuildWidgetList::class.java)
                    .flatMap { action -> RebuildWidgetListFlatMapper(state = stateAccessor.invoke(), store = store).apply(action) }
                    .let { sideEffectActions -> cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions }
}
