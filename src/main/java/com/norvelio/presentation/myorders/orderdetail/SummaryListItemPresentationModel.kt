/*
 * Holds the display values for one order summary row. The companion factory builds the badge from
 * the product code and item count, then keeps the code, name and preformatted price as given.
 */
package com.norvelio.presentation.myorders.orderdetail

import android.content.Context

data class SummaryListItemPresentationModel(val roundBadgePresentationModel: RoundBadgePresentationModel?,
                                            val productCode: String, val productDisplayName: String,
                                            val formattedPrice: String) {

    companion object {
        fun create(context: Context, productCode: String, productDisplayName: String,
                   count: Int, formattedPrice: String): SummaryListItemPresentationModel {
            // The count is used only to build the badge and is not stored on the row.
            val roundBadgePresentationModel = RoundBadgePresentationModel.create(context, productCode, count)
            return SummaryListItemPresentationModel(roundBadgePresentationModel, productCode, productDisplayName, formattedPrice)
        }
    }
}
