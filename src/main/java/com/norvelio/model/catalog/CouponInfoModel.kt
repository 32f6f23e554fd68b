/*
 * Holds a coupon code with its description, both defaulting to empty.
 */
package com.norvelio.model.catalog

data class CouponInfoModel(
    val coupon: String = "",
    val description: String = ""
)
