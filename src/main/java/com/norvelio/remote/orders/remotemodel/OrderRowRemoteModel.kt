/*
 * Holds one order row as a plain data class: order-level values such as dates, state, shipping and
 * totals are non-null, while most product-line values may be null. Each price appears twice, as a
 * preformatted string and as a raw Double amount, so the two forms can disagree unless the
 * producer keeps them in step.
 */
package com.norvelio.remote.orders.remotemodel

/**
 * Equality, hashCode and copy cover every constructor property, lists included, and Double amounts
 * compare as floating-point values. Only numberOfCopies has a default, null, so it alone can be
 * left out when constructing; every other argument, nullable ones included, must be passed
 * explicitly.
 */
data class OrderRowRemoteModel(
    val creationDate: String,
    val expectedDeliveryDate: String,
    val formattedPaymentCost: String,
    val formattedPrice: String,
    val guid: String,
    val id: Int,
    val isDelayed: Boolean,
    val number: Long,
    val orderState: String,
    val paymentCost: Double,
    val price: Double,
    val shippingTrackings: List<String>,
    val shippingType: String,
    val shopCode: String,
    val userId: Long,


    val cartId: String?,
    val currencyCode: String?,
    val pointsSpent: Double,
    val productCategoryCode: String?,
    val productCategoryName: String?,
    val productCode: String?,
    val productDisplayName: String?,
    val productType: String?,
    val quantity: Int?,
    val vatIncludedFormattedPointsValue: String?,
    val vatIncludedFormattedTotalFullPrice: String?,
    val vatIncludedFormattedTotalPrice: String?,
    val vatIncludedFormattedUnitaryFullPrice: String?,
    val vatIncludedFormattedUnitaryPrice: String?,
    val displayQtUpd: Boolean?,
    val numberOfCopies: Int? = null,
    val numberOfPages: Int?,
    val optionValueCodes: List<String>,
    val orderGuid: String,
    val orderId: String,
    val pointsValue: Double,
    val previewUrl: String?,
    val totalFormattedPrice: String,
    val totalFullFormattedPrice: String,
    val totalFullPrice: Double,
    val totalPrice: Double,
    val unitaryFormattedPrice: String,
    val unitaryFullFormattedPrice: String,
    val unitaryFullPrice: Double,
    val unitaryPrice: Double,
    val userConfigurationId: String?,
)
