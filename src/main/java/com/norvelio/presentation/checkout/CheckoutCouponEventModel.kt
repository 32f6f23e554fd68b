/*
 * Models the coupon events the checkout flow can emit as a sealed hierarchy, so a `when` over them
 * can cover every case without an else branch.
 */
package com.norvelio.presentation.checkout

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CheckoutCouponEventModel : BaseEventModel() {

    object CloseBottomSheet : CheckoutCouponEventModel()

    /**
     * Carries the code text plus a flag, and equal fields make two instances compare equal.
     */
    data class ApplyCouponCode(
        val code: String,
        val autoApplied: Boolean
    ) : CheckoutCouponEventModel()

    object ShowInsertCouponCode : CheckoutCouponEventModel()
    object RemoveCouponCode : CheckoutCouponEventModel()

}
