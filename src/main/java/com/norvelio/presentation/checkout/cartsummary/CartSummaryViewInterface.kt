/*
 * Deprecated view contract typed to the cart summary model and events, adding a callback for a
 * coupon that cannot be applied.
 */
package com.norvelio.presentation.checkout.cartsummary

import com.norvelio.presentation.common.ViewInterface

@Deprecated(message = "old class")
interface CartSummaryViewInterface : ViewInterface<CartSummaryPresentationModel, CartSummaryEventModel> {

    fun showCouponNotApplicableError()
}
