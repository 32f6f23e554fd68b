/*
 * Maps each CheckSelling action through CheckoutStore.checkSellingActionMapper and merges the
 * resulting actions into one stream. The mapper, and the state it holds, is created once per
 * invoke call and shared by all later actions. The output completes when the cancel action type,
 * if any, appears on the same action stream.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.CheckSelling
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.CheckSelling] action
 */
class CheckSellingSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * ofType also passes subclasses of CheckSelling. When cancelAction is null, the output lasts
     * as long as the action stream.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(CheckSelling::class.java)
            // Exchange action by an action with new data.
            .flatMap(CheckSellingSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class CheckSellingSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
        // A state that is not a CheckoutState throws here, and the error ends the output stream.
        return store.checkSellingActionMapper(t as CheckSelling, state as CheckoutState)
    }
}
