/*
 * Selects the FetchCart actions from the action stream and merges the store's results for them
 * through flatMap; when cancelAction is set, the first action of that class completes the output
 * and drops requests still running.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StateInterface
import io.reactivex.Observable
import kotlin.reflect.KClass

class FetchCartSideEffect(val cancelAction: KClass<*>?, val store: CheckoutStore) : Function2<Observable<Any>, Function0<Any>, Observable<Any>> {
    override fun invoke(actions: Observable<Any>, stateAccessor: Function0<Any>): Observable<Any> {
        // The state is taken once per invoke, so every FetchCart action is mapped against this
        // same object.
        val state = stateAccessor() as StateInterface
        val observable = actions.ofType(CheckoutAction.FetchCart::class.java)
            .flatMap(FetchCartMapper(state, store))
        if (cancelAction != null) {
            // The takeUntil result is the returned stream
            return observable.takeUntil(actions.filter { cancelAction.isInstance(it) })
        }
        return observable
    }

}
