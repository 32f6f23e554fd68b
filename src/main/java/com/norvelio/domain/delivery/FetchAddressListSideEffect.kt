/*
 * Routes FetchAddressList actions to FetchAddressListSideEffectMapper and merges each returned
 * stream into one output, which ends early when a configured cancel action type appears.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class FetchAddressListSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.FetchAddressList>(DeliveryAction.FetchAddressList::class.java)
                .flatMap(FetchAddressListSideEffectMapper(state as StateInterface, store))
        // the cancelling observable is applied to the returned stream
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        return mappedActions
    }
}
