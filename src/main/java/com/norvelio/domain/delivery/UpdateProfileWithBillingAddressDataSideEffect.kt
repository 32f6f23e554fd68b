/*
 * Converts UpdateProfileWithBillingAddressData actions into store streams through
 * UpdateProfileWithBillingAddressDataSideEffectMapper, merges them, and stops the output at a
 * cancel action when cancelAction is non-null.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class UpdateProfileWithBillingAddressDataSideEffect(private val cancelAction: KClass<*>?, private val store: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        val state = stateAccessor()
        val mappedActions = actions
                .ofType<DeliveryAction.UpdateProfileWithBillingAddressData>(DeliveryAction.UpdateProfileWithBillingAddressData::class.java)
                .flatMap(UpdateProfileWithBillingAddressDataSideEffectMapper(state as StateInterface, store))
        // the cancelling observable, when given, ends the returned stream
        if (null != cancelAction)
            return mappedActions.takeUntil(actions.ofType(cancelAction.java))
        // Without a cancel type, the returned stream runs until the action stream itself completes
        // or errors, and an error from any inner stream also ends it.
        return mappedActions
    }
}
