/*
 * Defines the closed set of delivery and address actions as subtypes of one sealed DeliveryAction
 * that implements ActionInterface, so a Kotlin when over them can be exhaustive without an else
 * branch. Many requests have a matching result type: the request carries inputs such as
 * coordinates, ids or an AddressType, and the result carries the loaded data, sometimes repeating
 * the request's inputs. Objects are payload-free singletons, and data classes compare by their
 * fields.
 */
package com.norvelio.domain.delivery

import com.norvelio.core.checkout.AddressType
import com.norvelio.domain.checkout.domainmodel.DeliveryTypeDomainModel
import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.delivery.domainmodel.AreaDomainModel
import com.norvelio.domain.delivery.domainmodel.AutocompleteAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.ConsumerAddressDomainModel
import com.norvelio.domain.delivery.domainmodel.CountryDomainModel
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel
import com.norvelio.domain.profile.domainmodel.UserDomainModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.ConsumerAddressModel

sealed class DeliveryAction: ActionInterface {

    /**
     * Errors come in two forms: a raw Throwable here, or a BaseManagedError in the next action.
     */
    data class RaiseError(val throwable: Throwable) : DeliveryAction()
    data class RaiseManagedError(val managedError: BaseManagedError) : DeliveryAction()

    data class FetchDefaultAddress(val user: UserDomainModel): DeliveryAction()
    /**
     * Carries nothing, and every reference is the same singleton instance.
     */
    object EmptyAction: DeliveryAction()
    data class ChangeDefaultAddress(val address: ConsumerAddressDomainModel): DeliveryAction()

    data class FetchShopList(val latitude: Double, val longitude: Double): DeliveryAction()
    /**
     * Has no coordinates, unlike FetchShopList, so any shop list it leads to cannot come from a
     * location.
     */
    object FetchShopListOnGpsNotAvailable: DeliveryAction()
    /**
     * Repeats the latitude and longitude next to the list, so the result keeps the position it was
     * fetched for.
     */
    data class ChangeShopList(val latitude: Double, val longitude: Double, val shopList: List<ShopAddressDomainModel>): DeliveryAction()

    data class CreateConsumerAddress(val address: ConsumerAddressModel): DeliveryAction()
    data class UpdateConsumerAddress(val address: ConsumerAddressModel): DeliveryAction()
    data class CompleteUpdateConsumerAddress(val id: String): DeliveryAction()
    /**
     * Unlike CompleteUpdateConsumerAddress, which holds only the id, creation also carries the
     * askShippingType flag.
     */
    data class CompleteCreateConsumerAddress(val id: String, val askShippingType: Boolean): DeliveryAction()

    data class FetchConsumerAddress(val id: String): DeliveryAction()
    data class ChangeConsumerAddress(val address: ConsumerAddressDomainModel): DeliveryAction()

    /**
     * ChangeAddressList has the same nullable shippingType and newAddressId fields, so both values
     * can travel from request to result.
     */
    data class FetchAddressList(val addressType: AddressType, val shippingType: String?, val newAddressId: String?): DeliveryAction()
    data class ChangeAddressList(val addressType: AddressType, val addresses: List<ConsumerAddressDomainModel>, val shippingType: String?, val newAddressId: String?): DeliveryAction()

    /**
     * Takes a whole address model, while UpdateCartHeaderAddress below takes only an AddressType
     * and an id.
     */
    data class UpdateCartHeaderShippingAddress(val domainModel: ConsumerAddressDomainModel): DeliveryAction()
    data class UpdateCartHeaderAddress(val addressType: AddressType, val addressId: String, val shippingType: String?): DeliveryAction()

    data class DeleteShippingAddress(val addressType: AddressType, val addressId: String) : DeliveryAction()

    object CompleteUpdateCartHeaderShippingAddress: DeliveryAction()

    data class UpdateDefaultAddress(val id: String): DeliveryAction()
    object CompleteUpdateDefaultAddress: DeliveryAction()

    object FetchDeliveryTypes: DeliveryAction()
    data class ChangeDeliveryTypes(val deliveryTypes: List<DeliveryTypeDomainModel>): DeliveryAction()

    object FetchCountryList: DeliveryAction()
    /**
     * Yields the same CountryDomainModel lists as FetchCountryList, but its separate result type
     * keeps the two lists apart.
     */
    object FetchPrefixCountryList: DeliveryAction()
    data class FetchAreaList(val countryCode: String): DeliveryAction()
    data class FetchAutocomplete(val address: AutocompleteAddressDomainModel): DeliveryAction()

    data class CompleteFetchCountryList(val countries: List<CountryDomainModel>): DeliveryAction()
    data class CompleteFetchPrefixCountryList(val countries: List<CountryDomainModel>): DeliveryAction()
    data class CompleteFetchAreaList(val areas: List<AreaDomainModel>): DeliveryAction()
    data class CompleteAddressAutocomplete(val address: ConsumerAddressDomainModel): DeliveryAction()

    // Result of an update on cart header address
    data class NotifyUpdateCartHeaderAddressCompleted(val cartHeader: CartHeader): DeliveryAction()

    // Profile update with billing address data and its outcome
    data class UpdateProfileWithBillingAddressData(val billingAddressId: String) : DeliveryAction()
    /**
     * The outcome is two payload-free objects rather than a Boolean, unlike
     * NotifyDeliveryDatesResult below.
     */
    object NotifyProfileUpdated : DeliveryAction()
    object NotifyProfileNotUpdated : DeliveryAction()

    // Result of the check on delivery dates
    data class NotifyDeliveryDatesResult(val ok: Boolean) : DeliveryAction()

}
