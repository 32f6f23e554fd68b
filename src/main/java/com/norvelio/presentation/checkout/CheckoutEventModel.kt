/*
 * Defines the closed set of checkout events as subtypes of BaseEventModel. Events with no payload
 * are singleton objects; events that carry data are data classes, so they compare and copy by
 * their constructor values. Because the class is sealed, a `when` over CheckoutEventModel can be
 * exhaustive, and adding a case forces each exhaustive `when` to handle it.
 */
package com.norvelio.presentation.checkout

import com.norvelio.core.checkout.AddressType
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ShopPresentationModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CheckoutEventModel : BaseEventModel() {

    // region Checkout Type
    object FetchDeliveryTypes : CheckoutEventModel()
    object FetchPaymentMethods : CheckoutEventModel()
    object RestartUploadMethods : CheckoutEventModel()
    data class UpdatePaymentType(
        val paymentMethod: PaymentMethodModel
    ) : CheckoutEventModel()
    // endregion
    // region Choose Shipping Address
    object ChooseShippingAddress : CheckoutEventModel()
    object ChooseStandardDeliveryWithExpressAddress : CheckoutEventModel()

    /**
     * shopCode is nullable, so this event can be created with no shop code.
     */
    data class DeliveryTypeSelected(
        val deliveryType: DeliveryType,
        val shopCode: String?
    ) : CheckoutEventModel()

    data class ShopSelected(val shop: ShopPresentationModel) : CheckoutEventModel()


    object CloseBottomSheet : CheckoutEventModel()

    /**
     * shippingType and newAddressId are both nullable, so only addressType is required.
     */
    data class FetchAddressList(
        val addressType: AddressType,
        val shippingType: String?,
        val newAddressId: String?
    ) : CheckoutEventModel()

    /**
     * Unlike FetchAddressList, addressId here is non-null, so an address id must be given.
     */
    data class UpdateCartHeaderAddress(
        val addressType: AddressType,
        val addressId: String
    ) : CheckoutEventModel()
    // endregion
    // region Add New Address
    object FetchCountryList : CheckoutEventModel()
    object FetchPrefixCountryList : CheckoutEventModel()
    data class FetchAreaList(val iso3CountryCode: String) : CheckoutEventModel()
    data class CallAutocomplete(
        val addressPresentationModel: AddressPresentationModel
    ) : CheckoutEventModel()

    data class DeleteShippingAddress(
        val addressType: AddressType,
        val addressPresentationModel: AddressPresentationModel
    ) : CheckoutEventModel()

    data class SaveNewAddress(val addressPresentationModel: AddressPresentationModel) :
        CheckoutEventModel()

    data class UpdateExistingAddress(val addressPresentationModel: AddressPresentationModel) :
        CheckoutEventModel()
    // endregion
    // region Cart Summary
    object FetchCartSummary : CheckoutEventModel()

    /**
     * reapplyCouponAfterSvalidation defaults to false when omitted. Two events with the same code
     * are unequal if autoApplied or this flag differs, since data class equality compares all
     * three values.
     */
    data class ApplyCouponCode(val code: String, val autoApplied: Boolean, val reapplyCouponAfterSvalidation: Boolean = false) : CheckoutEventModel()
    object RemoveCouponCode : CheckoutEventModel()
    object FetchDefaultCoupon : CheckoutEventModel()
    // endregion

    data class FetchShopList(val latitude: Double, val longitude: Double) : CheckoutEventModel()

    object StripePaymentSucceeded : CheckoutEventModel()
    /**
     * Failure cases carry a reason String, while the matching success cases are payload-free
     * objects.
     */
    data class StripePaymentFailed(val reason: String) : CheckoutEventModel()
    object GooglePayPaymentSucceeded : CheckoutEventModel()
    data class GooglePayPaymentFailed(val reason: String) : CheckoutEventModel()

    object ShowTermsAndConditions : CheckoutEventModel()

    object CloseBottomSheetPayment : CheckoutEventModel()

}
