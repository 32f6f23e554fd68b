/*
 * Declares the delivery operations a store typed on DeliveryState must offer: lookups of
 * countries, shops, phone prefixes and areas; creating, updating, deleting and listing consumer
 * addresses; autocomplete; and updates to the cart header's address and delivery type. Every
 * method returns Unit, so a caller gets no result value back from the call itself.
 */
package com.norvelio.domain.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.delivery.domainmodel.AutocompleteAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.model.checkout.ConsumerAddressModel

interface DeliveryStoreInterface : StoreInterface<DeliveryState> {

    fun fetchCountryList()
    /**
     * Takes a raw latitude and longitude pair, while the next method takes no location at all.
     */
    fun fetchShopList(latitude: Double, longitude: Double)
    fun fetchShopListOnGpsNotAvailable()
    fun fetchPrefixCountryList()
    fun fetchAreaList(countryCode: String)
    fun fetchDefaultAddress(user: UserDomainModel)
    /**
     * shippingType defaults to null, so callers may pass only the address type and id.
     */
    fun updateCartHeaderAddress(addressType: AddressType, addressId: String, shippingType: String? = null)
    fun fetchConsumerAddress(addressId: String)
    fun fetchDeliveryTypes()
    fun fetchAddressList(addressType: AddressType, shippingType: String?, newAddressId: String?)
    fun createConsumerAddress(address: ConsumerAddressModel)
    fun updateConsumerAddress(address: ConsumerAddressModel)
    fun deleteShippingAddress(addressType: AddressType, addressId: String)
    fun fetchAutocomplete(address: AutocompleteAddressDomainModel)
    fun updateCartHeaderShippingAddress(address: ConsumerAddressDomainModel)
    fun updateCartHeaderWithStandardDeliveryAndDefaultAddress()
}
