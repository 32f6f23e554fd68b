/*
 * Defines every state that checkout logic can report, as one closed set of subtypes. Payload-free
 * signals such as upload progress, cart edits or payment completion are singleton objects. States
 * that carry data (cart contents, coupon results, payment contexts, progress) are classes holding
 * that data as read-only properties. Loading and Error also implement the shared loading and error
 * interfaces, so code that knows only those interfaces can still recognise them.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.domain.checkout.domainmodel.CartDomainModel
import com.norvelio.domain.checkout.domainmodel.ProgressDomainModel
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.delivery.domainmodel.CheckoutFlowDomainModel
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel

/**
 * Sealed, so a `when` over a CheckoutState can cover every subtype without an else branch, and
 * adding a subtype makes such `when` expressions incomplete.
 */
sealed class CheckoutState : StateInterface {

    object Ready : CheckoutState()

    /**
     * Loading and Error are the only subtypes that implement a marker interface besides
     * StateInterface.
     */
    object Loading : CheckoutState(), LoadingStateInterface

    object UploadCancelCompleted : CheckoutState()

    object CartItemChanged : CheckoutState()

    object CartItemDeleted : CheckoutState()

    object AddOrUpdateCartRowCompleted : CheckoutState()

    object ReadyToPayment : CheckoutState()

    object UploadCompleted : CheckoutState()

    object UploadError : CheckoutState()

    object UploadErrorNotifyUser : CheckoutState()

    object UploadInProgress : CheckoutState()

    object UploadNotCompleted : CheckoutState()

    object NeedToShowShopList : CheckoutState()

    object OrderPaymentCompleted : CheckoutState()

    object InvalidShop : CheckoutState()

    object CartAssetsConsistent : CheckoutState()

    object UploadCheckInProgress : CheckoutState()

    object SellingResultReady : CheckoutState()

    object EmptyShippingCarrier : CheckoutState()

    object ManagedError : CheckoutState()

    /**
     * Overrides `error` from ErrorStateInterface, and as a data class two Errors holding equal
     * throwables compare equal.
     */
    data class Error(override val error: Throwable) : CheckoutState(),
        ErrorStateInterface

    /**
     * Carries the new cart together with a coupon code that may be null.
     */
    data class CartChanged(
        val cart: CartDomainModel,
        val pendingCouponCode: String?
    ) : CheckoutState()

    data class WidgetListFromCartRowChanged(
        val productType: ProductType,
        val isInEditMode: Boolean
    ) : CheckoutState()

    data class UpdateCouponCompleted(
        val checkoutData: CheckoutFlowDomainModel,
        val autoApplied: Boolean
    ) : CheckoutState()

    data class RemoveCouponCompleted(val checkoutData: CheckoutFlowDomainModel) :
        CheckoutState()

    /**
     * showMessage is a separate flag, so the state can carry an errorMessage while telling the
     * receiver not to display it.
     */
    data class CouponNotApplicableError(
        val couponCode: String,
        val errorMessage: String?,
        val showMessage: Boolean
    ) : CheckoutState()

    data class ReapplyCouponAfterInvalidationError(val couponCode: String) : CheckoutState()

    data class FetchDefaultCouponCompleted(val couponCode: String, val description: String?) :
        CheckoutState()

    data class FetchDefaultCouponError(val error: String) : CheckoutState()

    data class ProgressChanged(val progressDomainModel: ProgressDomainModel) : CheckoutState()

    data class CheckoutDataChanged(val checkoutData: CheckoutFlowDomainModel) : CheckoutState()

    data class UpdateCartHeaderShopCodeCompleted(val checkoutFlowDomainModel: CheckoutFlowDomainModel) :
        CheckoutState()

    data class WebPaymentContextChanged(
        val paymentMethod: PaymentMethod,
        val paymentUrl: String
    ) : CheckoutState()

    data class StripePaymentContextChanged(
        val stripePaymentContext: PaymentSdkConfigurationModel
    ) : CheckoutState()

    data class GooglePayPaymentContextChanged(
        val googlePayPaymentContext: GooglePayPaymentModel
    ) : CheckoutState()

    data class UploadCheckImagesErrorNotifyUser(
        val invalidRefreshedMediaThrowable: InvalidRefreshedMediaThrowable
    ) : CheckoutState()

    data class PendingCouponSaved(val couponCode: String) : CheckoutState()

    /**
     * A plain class, not a data class, so equality is by identity: two SellingResult instances
     * with the same sellingModel are not equal. sellingModel may be null.
     */
    class SellingResult(val sellingModel: SellingModel?) : CheckoutState()
}
