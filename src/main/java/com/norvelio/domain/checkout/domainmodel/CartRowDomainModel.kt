/*
 * Immutable checkout cart line that joins cart, transaction and product identity with quantity and
 * VAT-included prices. Prices are held both as Double values and as preformatted strings. Being a
 * data class, it compares by value and offers copy().
 */
package com.norvelio.domain.checkout.domainmodel

data class CartRowDomainModel(
    val cartId: String,
    val transactionId: String,
    val id: String,
    val currencyCode: String,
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
    val unirepoProductCode: String,
    val discountPercentage: Int?
)
