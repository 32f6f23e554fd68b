/*
 * Binds a single delivery-type card: the icon and title, both given as resource ids by the model,
 * are set on each update, and a tap anywhere on the card is published as an EmptyEventModel.
 * Because that event carries no data, a subscriber must tell cards apart by which view instance
 * emitted it.
 */
package com.norvelio.view.info.shippingcosts

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.info.shippingcosts.DeliveryTypeCardPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class DeliveryCardItemView(rootView: View) :
    BaseView<DeliveryTypeCardPresentationModel, EmptyEventModel>(rootView) {
    companion object {
        val layout: Int
            get() = R.layout.info_item_shippingcosts_deliverytypecard
    }

    //region View components
    private val imvIcon = rootView.findViewById<ImageView>(R.id.imvIcon)
    private val txtTitle = rootView.findViewById<TextView>(R.id.txtTitle)
    //endregion

    override fun updateView(presentationModel: DeliveryTypeCardPresentationModel) {
        imvIcon.setImageResource(presentationModel.iconRes)
        txtTitle.setText(presentationModel.titleRes)
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // The click stream is held in the base disposable so it is released with the view.
        addToDisposable(
            rootView.clicks()
                .map {  EmptyEventModel }
                .subscribe({
                    publishEvent(it)
                }, {
                    error(it)
                })
        )
    }
}
