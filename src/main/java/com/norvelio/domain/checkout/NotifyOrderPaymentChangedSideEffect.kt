/*
 * Selects the NotifyOrderPaymentChanged actions from the action stream and merges the store's
 * results for them through flatMap; a non-null cancelAction ends the output at the first matching
 * action and disposes results still pending.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class NotifyOrderPaymentChangedSideEffect(val cancelAction: KClass<*>?, val store: CheckoutStore) : Function2<Observable<Any>, Function0<Any>, Observable<Any>> {
    override fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is read once, when invoke runs, and is shared by every mapped action after
        // that.
        val state = stateAccessor() as StateInterface
        val observable = actions.ofType(CheckoutAction.NotifyOrderPaymentChanged::class.java)
            .flatMap(NotifyOrderPaymentChangedMapper(state, store))
        if (cancelAction != null) {
            // Stop emitting once the cancel action is dispatched
            return observable.takeUntil(actions.ofType(cancelAction.java))
        }
        return observable
    }

}
