/*
 * Declares the operations a checkout store offers over CheckoutState: cart rows, coupons, shop and
 * payment type, selling checks, checkout and payment data, and media upload. Every operation
 * returns Unit, so no result comes back from the call itself.
 */
package com.norvelio.domain.checkout

import com.norvelio.domain.common.StoreInterface
import com.norvelio.model.payment.PaymentMethodModel

interface CheckoutStoreInterface : StoreInterface<CheckoutState> {
    fun fetchWidgetListFromTransactionCartRow(transactionId: String)
    fun updateCartRowQuantity(transactionCartRowId: String, quantity: Int)
    /**
     * applySelling defaults to false when callers omit it.
     */
    fun addOrUpdateCartRow(applySelling: Boolean = false)
    fun deleteTransactionCartRow(transactionId: String, productCanBeEdited: Boolean)
    fun checkCartAssets()
    fun removeCoupon()
    /**
     * autoApplied is required, while reapplyCouponCodeAfterSvalidation defaults to false.
     */
    fun updateCoupon(couponCode: String, autoApplied: Boolean, reapplyCouponCodeAfterSvalidation: Boolean = false)
    fun savePendingCoupon(couponCode: String)
    fun fetchCart()
    fun updateCartHeaderShopCode(shopCode: String)
    fun checkDefaultShop()
    fun updateCartHeaderPaymentType(paymentMethod: PaymentMethodModel)
    fun checkSelling()
    fun fetchCheckoutData()
    fun fetchWebPaymentContext()
    fun fetchDefaultCoupon()
    fun notifyOrderPaymentChanged()
    fun startUpload()
    fun cancelUpload()
    fun checkCartReadyToPayment()
    fun getFlowContext()
}
