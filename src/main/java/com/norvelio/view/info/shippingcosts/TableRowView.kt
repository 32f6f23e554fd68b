/*
 * Shows one row of the shipping costs table: product classes, starting price and shipping cost,
 * taken from TableRowPresentationModel as ready-made strings. It publishes no events, as its event
 * type is EmptyEventModel.
 */
package com.norvelio.view.info.shippingcosts

import android.view.View
import android.widget.TextView
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.info.shippingcosts.TableRowPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class TableRowView(rootView: View) : BaseView<TableRowPresentationModel, EmptyEventModel>(rootView) {

    companion object {
        val layout = R.layout.info_item_shippingcosts_tablerow
    }

    //--- Views
    private val txtProductClasses = rootView.findViewById<TextView>(R.id.txtProductClasses)
    private val txtStartingPrice = rootView.findViewById<TextView>(R.id.txtStartingPrice)
    private val txtShipmentCost = rootView.findViewById<TextView>(R.id.txtShipmentCost)


    /**
     * Copies the three strings straight into their TextViews without formatting, so prices must
     * arrive already formatted.
     */
    override fun updateView(presentationModel: TableRowPresentationModel) {
        txtProductClasses.text = presentationModel.classes
        txtStartingPrice.text = presentationModel.formattedStartingPrice
        txtShipmentCost.text = presentationModel.formattedShippingCost

    }
}
