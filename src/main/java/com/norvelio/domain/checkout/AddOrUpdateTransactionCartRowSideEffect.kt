/*
 * Turns each AddOrUpdateTransactionCartRow action into the actions returned by
 * CheckoutStore.addOrUpdateCartRowActionMapper and merges them into one output stream. A new
 * mapper is built for every action, with the state read at that moment. A cancel action type, if
 * given, ends the whole output.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.AddOrUpdateTransactionCartRow
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.AddOrUpdateTransactionCartRow] action
 */
class AddOrUpdateTransactionCartRowSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * Because stateAccessor is called inside the flatMap lambda, each action is mapped against the
     * state current when it arrives, not the state at subscription.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(AddOrUpdateTransactionCartRow::class.java)
            // Exchange action by an action with new data.
            .flatMap { action -> AddOrUpdateTransactionCartRowSideEffectMapper (stateAccessor() as StateInterface, store).apply(action) }
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class AddOrUpdateTransactionCartRowSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    /**
     * An input that is not an AddOrUpdateTransactionCartRow, or a state that is not a
     * CheckoutState, throws a ClassCastException, which flatMap passes on as an error that ends
     * the output.
     */
    override fun apply (t: Any): ObservableSource<out Any> {
         return store.addOrUpdateCartRowActionMapper(action = t as AddOrUpdateTransactionCartRow, state = state as CheckoutState)
    }
}
