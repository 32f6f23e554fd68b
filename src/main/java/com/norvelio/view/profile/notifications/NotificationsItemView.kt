/*
 * Binds one notification's title, description and image into a card row. A tap on the card
 * publishes an OpenDetail event, which the enclosing list view's subscribers receive through
 * publishEvent. The layout id is exposed on the companion so the list can inflate the row before
 * constructing this view around it.
 */
package com.norvelio.view.profile.notifications

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.profile.notifications.NotificationsEventModel
import com.norvelio.presentation.profile.notifications.NotificationsItemPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class NotificationsItemView(rootView: View) :
    BaseView<NotificationsItemPresentationModel, NotificationsEventModel>(rootView) {


    private val card: MaterialCardView = this.rootView.findViewById(R.id.card)
    private val txtTitle: TextView = this.rootView.findViewById(R.id.txtTitle)
    /**
     * The description is shown in the view with id txtComunications, the same id the detail layout
     * uses.
     */
    private val txtDescription: TextView = this.rootView.findViewById(R.id.txtComunications)
    private val imgNotification: ImageView = this.rootView.findViewById(R.id.imgNotification)

    companion object {
        val layout: Int
            get() = R.layout.profile_item_notification
    }


    override fun updateView(presentationModel: NotificationsItemPresentationModel) {

        txtTitle.text = presentationModel.title
        txtDescription.text = presentationModel.description
        // The image URL is read from this.presentationModel rather than the parameter.
        Glide.with(view).load(this.presentationModel.url).into(imgNotification)

        // Each updateView call adds one more click subscription. The event carries
        // this.presentationModel as it is when the tap happens.
        var disposable = card.clicks().subscribe({
            publishEvent(
                NotificationsEventModel.OpenDetail(
                    this.presentationModel
                )
            )
        },{ error(it) })

        disposable.let {
            addToDisposable(it)
        }

    }

}
