/*
 * Maps each FetchDefaultCoupon action to the actions from
 * CheckoutStore.requestFetchDefaultCouponActionMapper and merges them into the output. One mapper
 * is built when invoke runs, with the state read at that moment, and it serves every fetch. A
 * configured cancel action type completes the output and drops pending results.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.FetchDefaultCoupon
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.FetchDefaultCoupon] action
 */
class FetchDefaultCouponSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * With two fetch actions in a row, flatMap subscribes to both store results and emits each
     * result as it arrives, so the output order follows completion order, not dispatch order.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(FetchDefaultCoupon::class.java)
            // Exchange action by an action with new data.
            .flatMap(FetchDefaultCouponSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class FetchDefaultCouponSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
         // The cast to CheckoutState fails for any other state type, and that error ends the
         // stream.
         return store.requestFetchDefaultCouponActionMapper(t as FetchDefaultCoupon, state as CheckoutState)
    }
}
