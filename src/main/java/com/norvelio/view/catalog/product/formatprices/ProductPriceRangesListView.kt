/*
 * Renders price tiers as a vertical list. On each bind it inflates one
 * ProductPriceForRangeViewItem row per range into a LinearLayout, with full-width rows and size_l
 * margins at the sides.
 */
package com.norvelio.view.catalog.product.formatprices

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.content.ContextCompat

import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion.ProductPriceDetails
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ProductPriceRangesListView(rootView: View
) : BaseView<List<ProductPriceDetails.PriceForRange>, EmptyEventModel>(rootView) {
    private val listLayout: LinearLayout

    init {
        rootView.setBackgroundColor(ContextCompat.getColor(rootView.context, R.color.white))
        listLayout = rootView.findViewById(R.id.listLayout)
    }

    override fun updateView(presentationModel: List<ProductPriceDetails.PriceForRange>) {
        // Clearing first makes a rebind replace the rows instead of appending to them; an empty
        // list leaves the layout empty.
        listLayout.removeAllViews()
        // Rows are spaced by half of size_m from each other, while the two outer ends of the list
        // get size_l.
        val verticalMarginSmall: Int =
            context.resources.getDimensionPixelSize(R.dimen.size_m) / 2
        val horizontalMargin: Int =
            context.resources.getDimensionPixelSize(R.dimen.size_l)
        val verticalMarginLarge: Int =
            context.resources.getDimensionPixelSize(R.dimen.size_l)
        presentationModel.forEachIndexed { index, priceRange ->
            val view = LayoutInflater.from(context).inflate(ProductPriceForRangeViewItem.layout, null)
            ProductPriceForRangeViewItem(view).apply {
                bind(priceRange)
                listLayout.addView(this.view, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply {
                    // For three ranges, row 0 gets a large top and small bottom margin, row 1 gets
                    // small margins on both sides, and row 2 gets a small top and large bottom
                    // margin; a single range gets large margins on both sides.
                    setMargins(
                        horizontalMargin,
                        if (index == 0) verticalMarginLarge else verticalMarginSmall,
                        horizontalMargin,
                        if (index == presentationModel.size - 1) verticalMarginLarge else verticalMarginSmall,
                    )
                })
            }
        }
    }

    companion object {
        val layout get() = R.layout.common_view_scrollable_list
    }
}
