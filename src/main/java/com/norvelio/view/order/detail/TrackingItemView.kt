/*
 * Shows a shipment tracking button for an order item, and a click opens WebPageOnlyActivity on the
 * item's tracking URL. The click stream comes from RxBinding, and its subscription is handed to
 * BaseView's addToDisposable.
 */
package com.norvelio.view.order.detail

import android.content.Intent
import android.view.View
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.myorders.orderdetail.ItemTrackingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.info.webviewonly.WebPageOnlyActivity

class TrackingItemView(rootView: View) :
    BaseView<ItemTrackingPresentationModel, EmptyEventModel>(rootView) {

    private val btnTrackShipment by lazy { rootView.findViewById<MaterialButton>(R.id.btnTrackShipment) }

    override fun updateView(presentationModel: ItemTrackingPresentationModel) {

        addToDisposable(

            btnTrackShipment.clicks().subscribe({

                // When the url is null, a click does nothing.
                presentationModel.url?.let {
                    callWebView(it)
                }

            }, {

                error(it)

            })
        )
    }

    private fun callWebView(urlTracking : String){

        // The URL goes under KEY_URL, with an empty KEY_ROUTE and the fixed title Tracking. These
        // keys must match what WebPageOnlyActivity reads.
        Intent(context, WebPageOnlyActivity::class.java).apply {
            putExtra("KEY_ROUTE", "")
            putExtra("KEY_URL", urlTracking)
            putExtra("KEY_TITLE", "Tracking")
        }.also {
            context.startActivity(it)
        }
    }

    companion object {
        val layout: Int
            get() = R.layout.order_item_details_trackingitem
    }
}
