/*
 * Maps each CreateConsumerAddress action through CreateConsumerAddressSideEffectMapper and merges
 * the resulting streams into one output, which can be cut short by a cancel action type.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class CreateConsumerAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.CreateConsumerAddress>(DeliveryAction.CreateConsumerAddress::class.java)
                .flatMap(CreateConsumerAddressSideEffectMapper(state as StateInterface, store))
        // the cancelling observable is applied to the returned stream
        if (null != cancelAction)
            // takeUntil disposes the merged stream, including any inner request still running, as
            // soon as an action of the cancel type or one of its subclasses is emitted.
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
