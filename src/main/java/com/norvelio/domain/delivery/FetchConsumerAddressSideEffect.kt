/*
 * Sends each FetchConsumerAddress action through FetchConsumerAddressSideEffectMapper and merges
 * the streams it returns; with a non-null cancelAction, the merged stream stops at the first
 * matching action.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class FetchConsumerAddressSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        // stateAccessor is called once per invoke, not once per action, so later actions reuse
        // this state.
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.FetchConsumerAddress>(DeliveryAction.FetchConsumerAddress::class.java)
                .flatMap(FetchConsumerAddressSideEffectMapper(state as StateInterface, store))
        // the cancelling observable ends the returned stream when the cancel action arrives
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
