/*
 * Declares the operations a checkout view must provide, extending ViewInterface with
 * CheckoutFlowPresentationModel as its model and CheckoutEventModel as its event type. The methods
 * take presentation models, lists, strings and numbers to display, or have no parameters. Only
 * isDeliveryDateAvailable returns a value; every other method returns nothing. The interface fixes
 * no shared state or call order, so implementations define both.
 */
package com.norvelio.presentation.checkout

import com.norvelio.core.checkout.AddressType
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.presentation.checkout.cart.CartPresentationModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ChooseShopPresentationModel
import com.norvelio.presentation.checkout.delivery.KnownAddressPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface CheckoutViewInterface : ViewInterface<CheckoutFlowPresentationModel, CheckoutEventModel> {
    fun showCartSummary(cartPresentationModel: CartPresentationModel)
    /**
     * newAddressId is nullable, so implementations must handle a call that carries no id.
     */
    fun showAddressListView(addressType: AddressType,
                            model: List<KnownAddressPresentationModel>,
                            newAddressId: String?)

    fun showGenericError()
    /**
     * This getter pairs with setDeliveryDateAvailable, but the interface does not require it to
     * return the last value set.
     */
    fun isDeliveryDateAvailable(): Boolean
    fun setDeliveryDateAvailable(available: Boolean)
    fun setCountryList(countries: List<AddressFormPresentationModel.Country>)
    fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>)
    fun setAreaList(areas: List<AddressFormPresentationModel.Area>)
    fun openAddNewAddressView()
    fun hideAddressForm()
    fun showMissingExpressShippingError()
    fun showChooseShopView()
    fun showPaymentMethodsView(methods: List<PaymentMethodModel>)
    fun closeBottomSheet()
    fun setShopList(model: ChooseShopPresentationModel)
    fun setAddressAutocomplete(addressUpdated: AddressPresentationModel)
    /**
     * discount and newTotal are nullable text, so an implementation must cope with either being
     * absent.
     */
    fun notifyPendingCouponUpdated(couponCode: String, discount: String?, newTotal: String?)
    fun notifyCouponUpdated(couponCode: String, discount: String?, newTotal: String?)
    /**
     * showMessage is passed separately from errorMessage, so the implementation gets both and
     * decides what to display.
     */
    fun notifyCouponUpdateError(wrongCouponCode: String, errorMessage: String?, showMessage: Boolean)
    fun notifyReapplyCouponUpdateError(wrongCouponCode: String)
    fun notifyCouponRemoved()
    fun showInvalidShopDialog()
    fun showStripePayment(stripeContext: PaymentSdkConfigurationModel)
    fun showGooglePayPayment(googlePayContext: GooglePayPaymentModel)
    fun notifyPaymentFailed(errorMessage: String?)
    /**
     * Both values are plain Ints, and the interface fixes neither their units nor their range.
     */
    fun setProgress(progress: Int, timeToLeft: Int)
    fun notifyUploadStarted()
    fun uploadErrorNotifyUser(message: String)
    fun uploadCompleted()
    fun showUploadProgress()
}
