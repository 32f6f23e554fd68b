/*
 * Converts each DeleteTransactionCartRow action into the actions returned by
 * CheckoutStore.deleteCartRowActionMapper and merges them. stateAccessor is called once, when
 * invoke builds the single mapper, so every delete uses that snapshot rather than the latest
 * state. The stream stops when the optional cancel action type is dispatched.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.DeleteTransactionCartRow
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.DeleteTransactionCartRow] action
 */
class DeleteTransactionCartRowSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * takeUntil completes the output and disposes inner streams still running, so results still
     * pending when the cancel action arrives are dropped. Later deletes are ignored.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(DeleteTransactionCartRow::class.java)
            // Exchange action by an action with new data.
            .flatMap(DeleteTransactionCartRowSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class DeleteTransactionCartRowSideEffectMapper(private val state: StateInterface, private val store: CheckoutStore) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
        // This explicit cast repeats the ofType filter in invoke. It fails only if the mapper is
        // called on its own with another type.
        val action: DeleteTransactionCartRow = t as DeleteTransactionCartRow
        return store.deleteCartRowActionMapper(action = action, state = state as CheckoutState)
    }
}
