/*
 * Hands each UpdateProfileWithBillingAddressData action, with the state given at construction, to
 * the store's updateProfileWithBillingAddressDataActionMapper and returns that stream.
 */
package com.norvelio.domain.delivery

import com.norvelio.domain.common.StateInterface

import io.reactivex.ObservableSource
import io.reactivex.functions.Function

internal class UpdateProfileWithBillingAddressDataSideEffectMapper(private val state: StateInterface, private val store: DeliveryStore) : Function<DeliveryAction.UpdateProfileWithBillingAddressData, ObservableSource<Any>> {

    override fun apply(action: DeliveryAction.UpdateProfileWithBillingAddressData): ObservableSource<Any> {
        // If the state is not a DeliveryState, this cast throws when the first action arrives, not
        // when the mapper is built.
        return store.updateProfileWithBillingAddressDataActionMapper(action, state as DeliveryState) as ObservableSource<Any>
    }
}
