/*
 * Maps each RemoveCoupon action through CheckoutStore.requestRemoveCouponActionMapper and merges
 * the resulting actions into the output. The single mapper holds the state read when invoke ran
 * and uses it for every removal. When a cancel action type is given, its first occurrence
 * completes the output.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.RemoveCoupon
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.RemoveCoupon] action
 */
class RemoveCouponSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * Removals are not serialised: flatMap runs every store result at the same time, and a failing
     * one ends the whole output.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(RemoveCoupon::class.java)
            // Exchange action by an action with new data.
            .flatMap(RemoveCouponSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class RemoveCouponSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
        // A state that is not a CheckoutState throws a ClassCastException here.
        return store.requestRemoveCouponActionMapper(t as RemoveCoupon, state as CheckoutState)
    }
}
