/*
 * Shows a vertical list of notification rows, with one reusable detail panel layered in
 * detailFrame. updateView rebuilds the whole list from the given models, and each row's root click
 * publishes OpenDetail with that row's model. When openDetail is called it fills the single
 * pre-inflated detailView, wires its close icon to publish CloseDetail and makes the frame
 * visible. closeDetail only hides the frame and leaves the detail content in place until the next
 * openDetail.
 */
package com.norvelio.view.profile.notifications

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.profile.notifications.NotificationsEventModel
import com.norvelio.presentation.profile.notifications.NotificationsItemPresentationModel
import com.norvelio.presentation.profile.notifications.NotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class NotificationsView(rootView: View) :
    BaseView<List<NotificationsItemPresentationModel>, NotificationsEventModel>(rootView) , NotificationsViewInterface {

    private val notificationsItemsList = ArrayList<NotificationsItemView>()
    private val listLayout: LinearLayout = this.rootView.findViewById(R.id.listLayout)
    private val detailFrame: FrameLayout = this.rootView.findViewById(R.id.detailFrame)

    companion object {
        val layout: Int
            get() = R.layout.common_view_list_w_detail
    }

    /**
     * Inflated once with no parent and reused for every detail. That is why openDetail empties
     * detailFrame before adding it again, since a view that already has a parent cannot be added
     * twice.
     */
    private val detailView = LayoutInflater.from(context).inflate(
        R.layout.common_informative_detail, null
    )

    override fun updateView(presentationModel: List<NotificationsItemPresentationModel>) {
        // Clearing first stops repeated updates from stacking duplicate rows. An empty list leaves
        // listLayout empty.
        notificationsItemsList.clear()
        listLayout.removeAllViews()
        presentationModel.forEach{
            val itemView = LayoutInflater.from(context).inflate(NotificationsItemView.layout, null)
            val notificationItemView = NotificationsItemView(itemView)
            // Captured so the click lambda below publishes this row's own model.
            var notificationItem = it
            notificationItemView.bind(it)

            val viewItem = notificationItemView.view

            // This listens on the row's root view, in addition to the card listener that
            // NotificationsItemView sets up in bind.
            var disposable = viewItem.clicks().subscribe({
                publishEvent(
                    NotificationsEventModel.OpenDetail(
                        notificationItem
                    )
                )
            },{ error(it) })

            disposable.let {
                addToDisposable(it)
            }

            // Each row fills the width and wraps its height, with the size_s margin on all four
            // sides.
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
            val sizeMargin = context.resources.getDimensionPixelSize(R.dimen.size_s)
            params.setMargins(sizeMargin, sizeMargin, sizeMargin, sizeMargin)
            listLayout.addView(viewItem, params)

        }


    }


    override fun openDetail(presentationModel: NotificationsItemPresentationModel) {

        // This detaches detailView if it is still attached from an earlier openDetail.
        detailFrame.removeAllViews()
        detailFrame.addView(detailView)
        val txtComunications = detailView.findViewById<TextView>(R.id.txtComunications)
        val txtTitle = detailView.findViewById<TextView>(R.id.txtTitle)
        val imgNotifications = detailView.findViewById<ImageView>(R.id.imgNotification)
        val imvClose = detailView.findViewById<ImageView>(R.id.imvClose)
        txtComunications.text = presentationModel.description
        txtTitle.text = presentationModel.title
        Glide.with(context).load(presentationModel.url).into(imgNotifications)

        // Every openDetail call adds another close subscription on the same reused imvClose.
        var disposable = imvClose.clicks().subscribe({publishEvent(NotificationsEventModel.CloseDetail)}
            ,{ error(it) })

        disposable.let {
            addToDisposable(it)
        }

        // The frame is shown only after its text and image have been set.
        detailFrame.visibility = View.VISIBLE
    }

    override fun closeDetail() {
        detailFrame.visibility = View.GONE
    }
}
