/*
 * Holds one cart row as an immutable value: identifiers, product details, quantity, and amounts
 * kept both as Double numbers and as ready-made display strings. No conversion between the two
 * happens here. Nullable fields may be absent, while the non-null ones must be supplied.
 */
package com.norvelio.data.checkout.datamodel

/**
 * Being a data class, equals and hashCode compare every constructor property. So two rows sharing
 * the same id but differing in quantity are unequal, and copy() is the way to derive a changed
 * row.
 */
data class CartRowDataModel(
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
    val discountPercentage: Int?,
) {
}
