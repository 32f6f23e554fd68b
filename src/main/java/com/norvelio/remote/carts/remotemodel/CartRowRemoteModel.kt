/*
 * Holds one cart row as immutable values: identifiers, product details, quantity, points and
 * VAT-included prices, with value equality, copy and component functions generated from the
 * constructor properties.
 */
package com.norvelio.remote.carts.remotemodel

/**
 * Each price is held twice, as a Double and as a preformatted String, and nothing here keeps the
 * two in step; the nullable fields may be absent.
 */
data class CartRowRemoteModel(
    val cartId: String,
    val currencyCode: String,
    val id: String,
    val previewUrl: String?,
    val productCategoryName: String?,
    val productCategoryCode: String?,
    val productCode: String,
    val productDisplayName: String?,
    val productType: String,
    val quantity: Int,
    val userConfigurationId: String,
    val pointsSpent: Double?,
    val formattedVatIncludedPointsValue: String,
    val formattedVatIncludedTotalFullPrice: String,
    val formattedVatIncludedTotalPrice: String,
    val formattedVatIncludedUnitaryFullPrice: String,
    val formattedVatIncludedUnitaryPrice: String,
    val vatIncludedPointsValue: Double,
    val vatIncludedTotalFullPrice: Double,
    val vatIncludedTotalPrice: Double,
    val vatIncludedUnitaryFullPrice: Double,
    val vatIncludedUnitaryPrice: Double,
    val transactionId: String?,
    val unirepoProductCode: String,
    val discountPercentage: Int?,
)
