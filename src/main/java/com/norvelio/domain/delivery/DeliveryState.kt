/*
 * Enumerates the outcomes a delivery and address flow can report: loading, a plain and a managed
 * error, and a completion or change variant for each operation, most of them carrying the
 * resulting domain models. Variants without payload are singleton objects and compare by identity,
 * while data-class variants compare by their fields.
 */
package com.norvelio.domain.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.domain.checkout.domainmodel.DeliveryTypeDomainModel
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.delivery.domainmodel.AreaDomainModel
import com.norvelio.domain.delivery.domainmodel.CheckoutFlowDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.CountryDomainModel
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel

/**
 * Being sealed, every subtype is declared here, so a when over DeliveryState can be exhaustive
 * without an else branch, and adding a variant makes those when expressions fail to compile until
 * they handle it.
 */
sealed class DeliveryState: StateInterface {
    object Ready: DeliveryState()
    /**
     * Only Error and LoadingState implement the shared error and loading marker interfaces;
     * ManagedError does not, so a check for ErrorStateInterface will not match it.
     */
    data class Error(override val error: Throwable): DeliveryState(), ErrorStateInterface
    data class ManagedError(val error: BaseManagedError): DeliveryState()
    object LoadingState: DeliveryState(), LoadingStateInterface
    data class DefaultAddressChanged(val address: ConsumerAddressDomainModel): DeliveryState()
    /**
     * gpsAvailable defaults to null, which leaves a third state apart from true and false when the
     * caller does not supply it.
     */
    data class ShopListChanged(val shopList: List<ShopAddressDomainModel>, val gpsAvailable: Boolean? = null): DeliveryState()
    data class CreateAddressCompleted(val id: String, val askShippingType: Boolean): DeliveryState()
    data class UpdateConsumerAddressCompleted(val id: String): DeliveryState()
    data class ConsumerAddressChanged(val address: ConsumerAddressDomainModel): DeliveryState()
    /**
     * addressId defaults to null, but newAddressId has no default, so every constructor call must
     * pass it, even when the value is null.
     */
    data class AddressListChanged(val addressType: AddressType, val addresses: List<ConsumerAddressDomainModel>, val addressId: String? = null, val newAddressId: String?): DeliveryState()
    data class UpdateCartHeaderShippingAddressCompleted(val checkoutFlowDomainModel: CheckoutFlowDomainModel): DeliveryState()
    data class DeliveryTypesChanged(val deliveryTypes: List<DeliveryTypeDomainModel>): DeliveryState()
    object UpdateDefaultAddressCompleted: DeliveryState()
    data class FetchCountryListCompleted(val countries: List<CountryDomainModel>): DeliveryState()
    data class FetchPrefixCountryListCompleted(val countries: List<CountryDomainModel>): DeliveryState()
    data class FetchAreaListCompleted(val areas: List<AreaDomainModel>): DeliveryState()
    data class AutocompleteAddressCompleted(val address: ConsumerAddressDomainModel): DeliveryState()
    data class CartHeaderAddressUpdated(val checkoutFlowDomainModel: CheckoutFlowDomainModel): DeliveryState()
    object ProfileUpdated: DeliveryState()
    object ProfileNotUpdated: DeliveryState()
    data class DeliveryDatesResultChanged(val ok: Boolean): DeliveryState()
}
