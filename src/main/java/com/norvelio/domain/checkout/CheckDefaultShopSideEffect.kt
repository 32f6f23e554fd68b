/*
 * Maps each CheckDefaultShop action to the actions from
 * CheckoutStore.checkMarketingDataForDefaultShopMapper and merges them into the output. The mapper
 * is built once, when invoke runs, so stateAccessor is called a single time and that state is used
 * for every later action. A configured cancel action type completes the output.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.checkout.CheckoutAction.CheckDefaultShop
import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.functions.Function
import kotlin.reflect.KClass

/**
 * Side effect for the [CheckoutAction.CheckDefaultShop] action
 */
class CheckDefaultShopSideEffect(
    private val cancelAction: KClass<*>?,
    private val store: CheckoutStore
) : (Observable<Any>, () -> Any) -> Observable<Any> {

    /**
     * A state that is not a StateInterface fails here, during invoke, before any stream exists.
     * flatMap keeps earlier requests running when a newer action arrives, so their results can
     * interleave.
     */
    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        return actions.ofType(CheckDefaultShop::class.java)
            // Exchange action by an action with new data.
            .flatMap(CheckDefaultShopSideEffectMapper (stateAccessor() as StateInterface, store))
            // Stop when the cancel action, if any, is dispatched.
            .let { sideEffectActions ->
                cancelAction?.let { sideEffectActions.takeUntil(actions.ofType(it.java)) } ?: sideEffectActions
            }
    }
}

class CheckDefaultShopSideEffectMapper(private val state: StateInterface, private val store: CheckoutStore) : Function<Any, ObservableSource<out Any>> {
    override fun apply (t: Any): ObservableSource<out Any> {
        return store.checkMarketingDataForDefaultShopMapper(t as CheckDefaultShop, state as CheckoutState)
    }
}
