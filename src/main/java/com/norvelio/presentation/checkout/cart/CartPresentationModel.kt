/*
 * Gathers the whole cart view state: item rows, optional shipping and coupon, nullable pending
 * coupon text, an info row and two preformatted VAT-included totals, with the guid passed to
 * BaseItemModel.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.core.common.BaseItemModel

data class CartPresentationModel(
    val guid: String,
    val items: List<CartItemPresentationModel>,
    val shipping: CartShippingPresentationModel?,
    val coupon: CartCouponPresentationModel?,
    val pendingCoupon: String?,
    val info: CartInfoPresentationModel,
    val formattedVatIncludedFullTotal: String,
    val formattedVatIncludedTotal: String
) : BaseItemModel(guid)
