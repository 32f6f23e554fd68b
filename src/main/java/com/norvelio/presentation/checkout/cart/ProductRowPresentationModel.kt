/*
 * Immutable holder for one cart product row's display values: prices and texts arrive as
 * ready-made strings, alongside flags for gift, editing and quantity selection.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.core.configurator.ProductType
import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel

/**
 * The discount percentage and category code are nullable, so either may be absent for a given row.
 */
data class ProductRowPresentationModel(
    val roundBadgePresentationModel: RoundBadgePresentationModel,
    val name: String,
    val details: String,
    val formattedVatIncludedTotalFullPrice: String,
    val formattedVatIncludedTotalPrice: String,
    val formattedDiscountPercentage: String?,
    val productType: ProductType,
    val hasGift: Boolean,
    val canEdit: Boolean,
    val isQuantitySelectable: Boolean,
    val productCategoryCode: String?,
)
