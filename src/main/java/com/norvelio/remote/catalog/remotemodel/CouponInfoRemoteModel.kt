/*
 * Pairs a coupon string with its description, both defaulting to empty.
 */
package com.norvelio.remote.catalog.remotemodel

data class CouponInfoRemoteModel(
    val coupon: String = "",
    val description: String = ""
)
