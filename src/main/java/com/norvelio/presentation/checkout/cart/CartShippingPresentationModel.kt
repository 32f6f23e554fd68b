/*
 * Display-ready shipping entry for the cart: a round badge, a name and a price already formatted
 * as text.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel

data class CartShippingPresentationModel(
        val roundBadgePresentationModel: RoundBadgePresentationModel,
        val name: String,
        val formattedPrice: String
)
