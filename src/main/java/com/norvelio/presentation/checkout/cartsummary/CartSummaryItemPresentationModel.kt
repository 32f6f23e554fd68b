/*
 * Deprecated sealed set of cart summary sections: a product list with its formatted total, a place
 * with name and address, and a coupon entry.
 */
package com.norvelio.presentation.checkout.cartsummary

@Deprecated(message = "old class")
sealed class CartSummaryItemPresentationModel {
    data class Products(
        val elements: List<ProductCountPresentationModel>,
        val formattedTotal: String
    ) : CartSummaryItemPresentationModel()

    data class Place(
        val fullName: String,
        val address: String
    ) : CartSummaryItemPresentationModel()

    /**
     * Holds no fields, so a single object serves every use.
     */
    object Coupon : CartSummaryItemPresentationModel()
}
