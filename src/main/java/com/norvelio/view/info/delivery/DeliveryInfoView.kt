/*
 * Shows one delivery information model as a title, a description and an icon. The widgets are
 * looked up once from the root view, and updateView overwrites all three each time it is called.
 */
package com.norvelio.view.info.delivery

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.bumptech.glide.Glide
import com.norvelio.presentation.info.delivery.DeliveryInfoEventModel
import com.norvelio.presentation.info.delivery.DeliveryInfoPresentationModel
import com.norvelio.presentation.info.delivery.DeliveryInfoViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

/**
 * DeliveryInfoView implementation.

 */
class DeliveryInfoView(rootView: View) : BaseView<DeliveryInfoPresentationModel, DeliveryInfoEventModel>(rootView), DeliveryInfoViewInterface {
    companion object {
        /**
         * Kept in the companion object so that DeliveryInfoActivity can name the layout before any
         * view instance exists.
         */
        val layout: Int
            @LayoutRes
            get() = R.layout.info_view_deliveryinfo
    }
    private val imvIcon = rootView.findViewById<ImageView>(R.id.imvIcon)
    private val txtTitle = rootView.findViewById<TextView>(R.id.txtTitle)
    /**
     * The description is written into the view with id txtComunications.
     */
    private val txtDescription = rootView.findViewById<TextView>(R.id.txtComunications)


    override fun updateView(presentationModel: DeliveryInfoPresentationModel) {
        txtTitle.text = presentationModel.title
        txtDescription.text = presentationModel.description
        // Glide loads the icon asynchronously, tied to the root view's context, and places it into
        // the image view once it is ready.
        Glide.with(rootView.context)
                .load(presentationModel.icon)
                .into(imvIcon)

    }


}
