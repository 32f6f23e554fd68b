/*
 * Holds an optional coupon code to apply and another to remove.
 */
package com.norvelio.remote.carts.remotemodel

data class CouponRemoteModel(
    val applyCouponCode: String?,
    val removeCouponCode: String?
)
