/*
 * Defines the closed set of checkout actions as one sealed hierarchy that implements
 * ActionInterface. Subtypes that carry no data are singleton objects, and the rest are data
 * classes whose fields hold the values the action needs. Data class actions compare by value, so
 * two instances with equal fields are equal and share a hash code. Because the hierarchy is
 * sealed, a when expression over it can cover every case without an else branch.
 */
package com.norvelio.domain.checkout

import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.domain.checkout.domainmodel.CartDomainModel
import com.norvelio.domain.checkout.domainmodel.ProgressDomainModel
import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.common.BaseManagedError
import com.norvelio.domain.delivery.domainmodel.ShopAddressDomainModel
import com.norvelio.model.catalog.AddressInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.checkout.CartHeader
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.model.checkout.SellingModel
import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.model.payment.PaymentSdkConfigurationModel

/**
 * The compiler knows every subtype listed below, so an exhaustive when expression over
 * CheckoutAction stops compiling when a subtype is added until that new case is handled.
 */
sealed class CheckoutAction : ActionInterface {
    /**
     * Holds any Throwable, while RaiseManagedError below is limited to BaseManagedError, so code
     * can route the two kinds of error apart by type.
     */
    data class RaiseError(val throwable: Throwable) : CheckoutAction()
    data class RaiseManagedError(val managedError: BaseManagedError) : CheckoutAction()
    /**
     * Each object here is one shared instance with no fields, so an action like this carries only
     * its type.
     */
    object CancelUpload : CheckoutAction()
    object FetchCart : CheckoutAction()
    /**
     * The coupon code is nullable, so a cart change can arrive with no coupon waiting to be
     * applied.
     */
    data class ChangeCart(val cart: CartDomainModel, val pendingCouponCode: String?) : CheckoutAction()
    /**
     * The row is identified only by its transactionId string, and the extra flag travels with the
     * delete request.
     */
    data class DeleteTransactionCartRow(val transactionId: String, val productCanBeEdited: Boolean) : CheckoutAction()
    object CompleteDeleteTransactionCartRow : CheckoutAction()
    /**
     * The quantity is a plain Int with no range check in this class, so zero or negative values
     * can be constructed.
     */
    data class UpdateTransactionCartRowQuantity(val transactionId: String, val quantity: Int) : CheckoutAction()
    object ChangeTransactionCartRow : CheckoutAction()
    data class FetchWidgetListFromTransactionCartRow(val transactionId: String) : CheckoutAction()
    data class ChangeWidgetListFromTransactionCartRow(val productType: ProductType) : CheckoutAction()
    /**
     * sellingModel defaults to null, so AddOrUpdateTransactionCartRow() can be built with no
     * argument, and two such instances are equal.
     */
    data class AddOrUpdateTransactionCartRow(val sellingModel: SellingModel? = null) : CheckoutAction()
    object CompleteAddOrUpdateTransactionCartRow : CheckoutAction()
    /**
     * The three values are independent, so all four combinations of the two Boolean flags can be
     * constructed.
     */
    data class UpdateCoupon(val couponCode: String, val autoApplied: Boolean, val reapplyCouponCodeAfterInvalidation: Boolean) : CheckoutAction()
    object FetchDefaultCoupon : CheckoutAction()
    data class CompleteFetchDefaultCoupon(val couponCode: String, val description: String) : CheckoutAction()
    data class ErrorFetchDefaultCoupon(val message: String) : CheckoutAction()
    data class CompleteUpdateCoupon(val cartHeader: CartHeader, val autoApplied: Boolean) : CheckoutAction()
    data class CompleteRemoveCoupon(val cartHeader: CartHeader) : CheckoutAction()
    object StartUpload : CheckoutAction()
    data class ChangeProgress(val progressDomainModel: ProgressDomainModel) : CheckoutAction()
    /**
     * errorMessage may be null even when showMessage is true, because the two fields are not tied
     * together here.
     */
    data class RaiseCouponNotApplicableError(val couponCode: String, val errorMessage: String?, val showMessage: Boolean) : CheckoutAction()
    data class RaiseCouponReapplyAfterInvalidationError(val couponCode: String) : CheckoutAction()
    object GetFlowContext : CheckoutAction()
    object CompleteUpload : CheckoutAction()
    object FetchCheckoutData : CheckoutAction()
    /**
     * Only cartHeader and deliveryDateAndCost are non-null, and that list may be empty;
     * hasAlreadyOrdered is a nullable Boolean, so it can be true, false or unknown.
     */
    data class ChangeCheckoutData(
        val cartHeader: CartHeader,
        val deliveryDateAndCost: List<DeliveryDateAndCost>,
        val shopShippingAddress: ShopAddressDomainModel?,
        val pendingCouponCode: String?,
        val defaultCouponCode: CouponInfoModel?,
        val hasAlreadyOrdered: Boolean?,
        val userCountry: CountryDataModel?,
        val addressOptions: AddressInfoModel?
    ) : CheckoutAction()
    object CheckCartReadyToPayment : CheckoutAction()
    object NotifyCartCheckRequested : CheckoutAction()
    object NotifyReadyToPayment : CheckoutAction()
    object NotifyUploadError : CheckoutAction()
    object RemoveCoupon : CheckoutAction()
    object NotifyUploadNotCompleted : CheckoutAction()
    object NotifyUploadInProgress : CheckoutAction()
    data class UpdateCartHeaderPaymentType(val paymentMethod: PaymentMethodModel) : CheckoutAction()
    data class CompleteUpdateCartHeaderShopCode(val cartHeaderDomainModel: CartHeader) : CheckoutAction()
    /**
     * Pairs the PaymentMethod with a payment URL held as an unchecked String.
     */
    data class ChangeWebPaymentContext(val paymentMethod: PaymentMethod, val paymentUrl: String): CheckoutAction()
    data class ChangeStripePaymentContext(val stripePaymentContext: PaymentSdkConfigurationModel): CheckoutAction()
    data class ChangeGooglePayPaymentContext(val googlePayPaymentContext: GooglePayPaymentModel): CheckoutAction()
    object NotifyOrderPaymentCompleted : CheckoutAction()
    object NotifyOrderPaymentChanged : CheckoutAction()
    object FetchWebPaymentContext : CheckoutAction()
    object CheckDefaultShop : CheckoutAction()
    object NeedToShowShopList : CheckoutAction()
    data class UpdateCartHeaderShopCode(val shopCode: String) : CheckoutAction()
    object NotifyShopNonValidError : CheckoutAction()

    object CheckCartAssets : CheckoutAction()
    object NotifyCartAssetsConsistent : CheckoutAction()
    /**
     * Carries the specific InvalidRefreshedMediaThrowable type rather than any Throwable, so its
     * type stays visible to whoever handles this action.
     */
    data class NotifyUploadImagesCheckError(val invalidRefreshImageThrowable: InvalidRefreshedMediaThrowable) : CheckoutAction()
    object NotifyReady : CheckoutAction()
    data class SavePendingCoupon(val couponCode: String) : CheckoutAction()
    data class NotifyPendingCouponSaved(val couponCode: String) : CheckoutAction()
    object CheckSelling : CheckoutAction()

    object NotifyEmptyShippingCarrier : CheckoutAction()

    /**
     * Unlike AddOrUpdateTransactionCartRow, this sellingModel has no default, so callers must pass
     * null explicitly when there is no result.
     */
    data class NotifyCheckSellingResult(val sellingModel: SellingModel?) : CheckoutAction()
}
