/*
 * A Throwable for coupon failures; every field defaults to null.
 */
package com.norvelio.data.checkout.datamodel

data class CouponError(
        val detail: String? = null,
        val couponErrorMessages: List<String>? = null,
        override val message: String? = null
): Throwable()
