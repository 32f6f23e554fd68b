/*
 * Shows one product line of an order card in the orders list: an optional round badge and the
 * product display name from a SummaryListItemPresentationModel. It also logs a debug message with
 * the name.
 */
package com.norvelio.view.order.myorders

import android.view.View
import android.widget.TextView
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.myorders.orderdetail.SummaryListItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.order.detail.RoundBadgeView

/**
 * Order item view. To display different type of product on the order
 */
class MyOrdersItemView(rootView: View) : BaseView<SummaryListItemPresentationModel, EmptyEventModel>(rootView) {
    private val txtItemType by lazy { rootView.findViewById<TextView>(R.id.txtItemType) }

    override fun updateView(presentationModel: SummaryListItemPresentationModel) {
        // A missing badge model skips the bind, leaving whatever the badgedIcon views already
        // show.
        presentationModel.roundBadgePresentationModel?.let {
            val roundBadgeView = RoundBadgeView(rootView.findViewById(R.id.badgedIcon))
            roundBadgeView.bind(it)
        }

        txtItemType.text = presentationModel.productDisplayName

        // The description part reads back the text just set, so both parts of the message log the
        // same name.
        Logger.logDebugMessage("myorder product: "+presentationModel.productDisplayName+" description "+txtItemType.text)
    }


    companion object {
        val layout: Int
            get() = R.layout.order_item_headercard_product
    }
}
