/*
 * Deprecated summary state holding one of each section type plus its own formatted total, separate
 * from the one inside products.
 */
package com.norvelio.presentation.checkout.cartsummary

@Deprecated(message = "old class")
data class CartSummaryPresentationModel(
    val products: CartSummaryItemPresentationModel.Products,
    val formattedTotal: String,
    val place: CartSummaryItemPresentationModel.Place,
    val coupon: CartSummaryItemPresentationModel.Coupon
)
