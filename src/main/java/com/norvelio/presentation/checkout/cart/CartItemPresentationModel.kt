/*
 * Describes one cart line as a product row, an optional gift row, a count and a preformatted
 * total, with its guid also passed to BaseItemModel.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.core.common.BaseItemModel

data class CartItemPresentationModel(
    val guid: String,
    val product: ProductRowPresentationModel,
    val gift: ProductRowPresentationModel?,
    val counter: Int,
    val formattedTotal: String
) : BaseItemModel(guid)
