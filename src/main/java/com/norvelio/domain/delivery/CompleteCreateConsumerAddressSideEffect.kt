/*
 * Turns each CompleteCreateConsumerAddress action into the stream the store's mapper returns and
 * merges all of them into one output stream, which a cancel action of the given type can end
 * early.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class CompleteCreateConsumerAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        // The state is read once, when invoke runs, so every action handled later sees this same
        // snapshot; a state that is not a StateInterface fails here with a ClassCastException.
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.CompleteCreateConsumerAddress>(DeliveryAction.CompleteCreateConsumerAddress::class.java)
                .flatMap(CompleteCreateConsumerAddressSideEffectMapper(state as StateInterface, store))
        // the returned stream ends when an action of the cancel type arrives
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
