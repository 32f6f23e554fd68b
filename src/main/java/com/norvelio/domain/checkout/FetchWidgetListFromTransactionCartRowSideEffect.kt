/*
 * Maps each FetchWidgetListFromTransactionCartRow action to the actions from
 * CheckoutStore.fetchWidgetListFromCartRowActionMapper and merges them into one stream. The mapper
 * is created once per invoke call, so the state passed to the store is the one read then, not the
 * state at each action. An optional cancel action type completes the output.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.FetchWidgetListFromTransactionCartRow
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.FetchWidgetListFromTransactionCartRow] action
 */
class FetchWidgetListFromTransactionCartRowSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * If stateAccessor does not return a StateInterface, invoke itself throws instead of returning
     * an erroring stream. After the cancel action, no further actions of this type are mapped.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(FetchWidgetListFromTransactionCartRow::class.java)
            // Exchange action by an action with new data.
            .flatMap(FetchWidgetListFromTransactionCartRowSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class FetchWidgetListFromTransactionCartRowSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
         // Both casts run on each call. The action cast is covered by the ofType filter upstream,
         // while the state cast can still fail and end the stream.
         return store.fetchWidgetListFromCartRowActionMapper(action = t as FetchWidgetListFromTransactionCartRow, state = state as CheckoutState)
    }
}
