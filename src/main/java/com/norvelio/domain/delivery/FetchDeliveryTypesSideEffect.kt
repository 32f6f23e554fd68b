/*
 * Filters FetchDeliveryTypes actions out of the action stream, turns each into the store's request
 * stream via FetchDeliveryTypesSideEffectMapper, and merges them; a cancel type, if given, ends
 * the output.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class FetchDeliveryTypesSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.FetchDeliveryTypes>(DeliveryAction.FetchDeliveryTypes::class.java)
                .flatMap(FetchDeliveryTypesSideEffectMapper(state as StateInterface, store))
        // the cancelling observable is applied to the returned stream
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
