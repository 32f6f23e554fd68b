/*
 * Fills one row of the order summary list with a round badge, the product display name and the
 * formatted price, all read from a SummaryListItemPresentationModel. The badge is bound through a
 * RoundBadgeView built on the badgedIcon child on each update. The two text views are looked up
 * lazily on first use.
 */
package com.norvelio.view.order.detail

import android.view.View
import android.widget.TextView
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.myorders.orderdetail.SummaryListItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class SummaryItemView(rootView: View) :
    BaseView<SummaryListItemPresentationModel, EmptyEventModel>(rootView) {
    private val txtItemType by lazy { rootView.findViewById<TextView>(R.id.txtItemType) }
    private val txtSubtotal by lazy { rootView.findViewById<TextView>(R.id.txtSubtotal) }

    override fun updateView(presentationModel: SummaryListItemPresentationModel) {
        // A new RoundBadgeView is created on each update, so it always looks up the badge views
        // inside the current row.
        val roundBadgeView = RoundBadgeView(rootView.findViewById(R.id.badgedIcon))
        // Unlike MyOrdersItemView, this row requires a badge model. A null one throws
        // NullPointerException here, before either text is set.
        roundBadgeView.bind(presentationModel.roundBadgePresentationModel!!)
        txtItemType.text = presentationModel.productDisplayName
        txtSubtotal.text = presentationModel.formattedPrice
    }

    private fun getLabel(productCode: String): String {
        return when(productCode){
            "MAGNET" -> getString(R.string.magnets)
            "PHOTOKIT" -> getString(R.string.photokits)
            "MUG" -> getString(R.string.mugs)
            "COVER" -> getString(R.string.covers)
            "FRAME" -> getString(R.string.frames)
            "PRINT" -> getString(R.string.photographic_prints)
            "PROMO" -> getString(R.string.promos)
            "CALENDAR" -> getString(R.string.calendars)
            "VINTAGE_PRINT" -> getString(R.string.vintage_prints)
            "PAINTING" -> getString(R.string.paintings)
            "CUSHION" -> getString(R.string.cushions)
            "PHOTOBOOK" -> getString(R.string.photobooks)
            else -> getString(R.string.generic)
        }
    }


    companion object {
        val layout: Int
            get() = R.layout.order_item_details_summarylistitem
    }
}
