/*
 * Fills one price-for-range row with its description text, an optional discount label and the
 * formatted price.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.view.R

class PromotionPriceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val txtDescription: TextView = itemView.findViewById(R.id.txtDescription)
    private val txtDiscount: TextView = itemView.findViewById(R.id.txtDiscount)
    private val txtPrice: TextView = itemView.findViewById(R.id.txtPrice)

    fun bind(price: CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails.PriceForRange) {
        txtDescription.text = price.text

        // The discount is shown only when a formatted percent exists. A null value hides
        // txtDiscount.
        price.formattedDiscountPercent?.let {
            // VISIBLE is set again on each bind because a recycled row may have been gone after an
            // entry without a discount.
            txtDiscount.visibility = View.VISIBLE
            txtDiscount.text = it
        } ?: run {
            txtDiscount.visibility = View.GONE
        }

        // The price arrives already formatted from the model, and this holder does no formatting
        // of its own.
        txtPrice.text = price.formattedPrice
    }
}
