/*
 * Maps each UpdateCartHeaderShippingAddress action to the stream from
 * UpdateCartHeaderShippingAddressSideEffectMapper and merges them into one output, which a cancel
 * action type terminates when one is given.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class UpdateCartHeaderShippingAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        // The state snapshot is taken at invoke time and cast to StateInterface before any action
        // arrives, so a state of the wrong type fails immediately rather than on the first action.
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.UpdateCartHeaderShippingAddress>(DeliveryAction.UpdateCartHeaderShippingAddress::class.java)
                .flatMap(UpdateCartHeaderShippingAddressSideEffectMapper(state as StateInterface, store))
        // the cancelling observable ends the returned stream when a cancel action arrives
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
