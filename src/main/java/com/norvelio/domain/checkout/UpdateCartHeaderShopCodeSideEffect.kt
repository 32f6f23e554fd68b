/*
 * Selects the UpdateCartHeaderShopCode actions from the action stream and merges the store's shop
 * address results through flatMap; a non-null cancelAction completes the output at the first
 * action of that class.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class UpdateCartHeaderShopCodeSideEffect(val cancelAction: KClass<*>?, val store: CheckoutStore) : Function2<Observable<Any>, Function0<Any>, Observable<Any>> {
    override fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once per invoke, so every shop code action is mapped against this same
        // object.
        val state = stateAccessor() as StateInterface
        val observable = actions.ofType(CheckoutAction.UpdateCartHeaderShopCode::class.java)
            .flatMap(UpdateCartHeaderShopCodeMapper(state, store))
        if (cancelAction != null) {
            // The returned stream stops once the cancel action arrives
            return observable.takeUntil(actions.ofType(cancelAction.java))
        }
        return observable
    }

}
