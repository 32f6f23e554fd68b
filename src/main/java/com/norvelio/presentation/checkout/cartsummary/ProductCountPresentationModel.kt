/*
 * Deprecated pairing of a product label with its count.
 */
package com.norvelio.presentation.checkout.cartsummary

@Deprecated(message = "old class")
data class ProductCountPresentationModel(
    val counter: Int,
    val product: String
)
