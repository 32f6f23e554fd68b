/*
 * Handles FetchShopList actions by mapping each one to a store stream via
 * FetchShopListSideEffectMapper and merging the results, with optional cancellation by action
 * type.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class FetchShopListSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        val state = stateAccessor()
        // Both this chain and the cancel filter below subscribe to actions, so the action stream
        // is subscribed twice when cancelAction is set.
        val mappedActions = actions
                .ofType<DeliveryAction.FetchShopList>(DeliveryAction.FetchShopList::class.java)
                .flatMap(FetchShopListSideEffectMapper(state as StateInterface, store))
        // the cancelling observable ends the returned stream when a cancel action arrives
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
