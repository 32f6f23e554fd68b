/*
 * Holds promo code display state: the entered coupon, its error and a default coupon, all
 * optional.
 */
package com.norvelio.presentation.checkout.promocode

data class PromoCodePresentationModel(
    val couponCode: String? = null,
    val couponDescription: String? = null,
    val couponError: String? = null,
    val defaultcouponCode: String? = null,
    val defaultcouponDescription: String? = null
)
