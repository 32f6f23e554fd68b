package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.Observable

import kotlin.reflect.KClass

internal class UpdateCartHeaderShippingAddressSideEffect(private val cancelAction: KClass<*>?, private val receiver: DeliveryStore) : Function2<Observable<Any>, () -> Any, Observable<Any>> {

    override fun invoke(actions: Observable<Any>, stateAccessor: () -> Any): Observable<Any> {
        // The state is captured here, once, and reused for every UpdateCartHeaderShippingAddress
        // action, even after later actions change it.
        val state = stateAccessor()
        // Only this action type passes; flatMap lets several updates overlap, finishing in
        // whatever order they complete.
        val mappedActions = actions
                .ofType<DeliveryAction.UpdateCartHeaderShippingAddress>(DeliveryAction.UpdateCartHeaderShippingAddress::class.java)
                .flatMap(UpdateCartHeaderShippingAddressSideEffectMapper(state as StateInterface, receiver))
        // the cancelling observable is built but not applied to the returned stream
        if (null != cancelAction)
            mappedActions.takeUntil(actions.ofType(cancelAction::class.java))
        return mappedActions
    }
}
