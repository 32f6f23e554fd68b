/*
 * Pairs a round badge with a non-null name for a cart info row.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel

data class CartInfoPresentationModel(
    val roundBadgePresentationModel: RoundBadgePresentationModel,
    val name: String
)
