/*
 * Shows one price tier: the range text, the formatted price and, when present, a discount
 * percentage, all filled in from a PriceForRange model by updateView. The companion layout is what
 * a caller inflates before wrapping the view in this class.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.View
import android.widget.TextView

import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ProductPriceForRangeViewItem(rootView: View
) : BaseView<ProductPriceDetails.PriceForRange, EmptyEventModel>(rootView) {
    private val txtDescription = rootView.findViewById<TextView>(R.id.txtDescription)
    private val txtDiscount = rootView.findViewById<TextView>(R.id.txtDiscount)
    private val txtPrice = rootView.findViewById<TextView>(R.id.txtPrice)

    override fun updateView(presentationModel: ProductPriceDetails.PriceForRange) {
        txtDescription.text = presentationModel.text
        // A null discount leaves txtDiscount's visibility and text as the layout defined them.
        presentationModel.formattedDiscountPercent?.let {
            txtDiscount.visibility = View.VISIBLE
            txtDiscount.text = it
        }
        txtPrice.text = presentationModel.formattedPrice
    }

    companion object {
        val layout get() = R.layout.catalog_view_item_product_price_for_range
    }
}
