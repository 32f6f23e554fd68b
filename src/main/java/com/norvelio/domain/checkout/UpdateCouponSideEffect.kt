/*
 * Maps each UpdateCoupon action to the actions from CheckoutStore.requestUpdateCouponActionMapper
 * and merges them into one stream. stateAccessor is called once, when invoke builds the mapper, so
 * all updates share that state. The output ends when the optional cancel action type is
 * dispatched.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.UpdateCoupon
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.UpdateCoupon] action
 */
class UpdateCouponSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * A null cancelAction leaves the merged stream unchanged. Otherwise, takeUntil watches the
     * same action stream for that type.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(UpdateCoupon::class.java)
            // Exchange action by an action with new data.
            .flatMap(UpdateCouponSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class UpdateCouponSideEffectMapper(
    private val state: StateInterface,
    private val store: CheckoutStore
) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
        // The cast to CheckoutState throws for any other state, and flatMap reports it as an error
        // that ends the output.
        return store.requestUpdateCouponActionMapper(t as UpdateCoupon, state as CheckoutState)
    }
}
