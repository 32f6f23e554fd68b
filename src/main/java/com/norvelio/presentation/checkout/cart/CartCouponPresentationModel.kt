/*
 * Holds display data for a cart coupon: a round badge, an optional name and a preformatted
 * VAT-included value.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel

data class CartCouponPresentationModel(
    val roundBadgePresentationModel: RoundBadgePresentationModel,
    val name: String?,
    val vatIncludedCouponValue: String
)
