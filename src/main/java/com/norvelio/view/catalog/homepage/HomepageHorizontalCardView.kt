/*
 * Renders a department card in the horizontal layout: image, title, optional info and shipping
 * text, and a price area. The price area toggles between a single final price and a promo box with
 * original price, discount percent and discounted final price. It has no click handling of its
 * own; the row view that creates it subscribes to taps on its root.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.norvelio.presentation.catalog.homepage.HomepageDepartmentCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide
import com.norvelio.view.loadImageUrlResized
import com.norvelio.view.setTextHandlingVisibility
import com.norvelio.view.show

class HomepageHorizontalCardView(rootView: View) :
    BaseView<HomepageDepartmentCardPresentationModel, HomepageEventModel>(rootView) {

    companion object {
        fun getLayoutId() = R.layout.homepage_view_horizontal_card
    }

    override fun updateView(presentationModel: HomepageDepartmentCardPresentationModel) {
        super.updateView(presentationModel)
        val cardImage = rootView.findViewById<ImageView>(R.id.imvCard)
        val cardTitle = rootView.findViewById<TextView>(R.id.txvTitle)
        val otherInfo = rootView.findViewById<TextView>(R.id.txvInfo)
        val finalPriceView = rootView.findViewById<TextView>(R.id.txtFinalPrice)

        val shippingInfo = rootView.findViewById<TextView>(R.id.txvShippingInfo)
        val discountedPriceBox = rootView.findViewById<LinearLayout>(R.id.discountPriceBox)
        // Shipping HTML is converted only when present; a null value is passed on unconverted.
        shippingInfo.setTextHandlingVisibility(presentationModel.shippingInfoHtml?.let { Utility.Text.fromHtml(it) })
        cardImage.loadImageUrlResized(presentationModel.imageUrl)
        cardTitle.text = presentationModel.title
        otherInfo.setTextHandlingVisibility(presentationModel.otherInfo)

        // The promo label's visibility tracks hasPromo, separately from the price branch below.
        rootView.findViewById<TextView>(R.id.txtPromo).show(presentationModel.hasPromo)

        if (presentationModel.hasPromo) {

            // In promo mode the final price shows inside the discount box, so the plain price view
            // is hidden.
            finalPriceView.hide()
            // Each optional promo field either shows or hides its view, so rebinding with a null
            // value clears what an earlier card displayed.
            presentationModel.originalPriceHtml?.let {
                val originalPriceView = rootView.findViewById<TextView>(R.id.txtOriginalPrice)
                // fromHtml's result is reduced to plain text before getStrikedSpanned wraps it.
                originalPriceView.text =
                    Utility.Text.getStrikedSpanned(Utility.Text.fromHtml(it).toString())
                originalPriceView.show()
            } ?: rootView.findViewById<TextView>(R.id.txtOriginalPrice).hide()

            presentationModel.discountPercent?.let {
                val discountPercentageView = rootView.findViewById<TextView>(R.id.txtDiscountPercentage)
                discountPercentageView.text = Utility.Text.fromHtml(it)
                discountPercentageView.show()
            } ?: rootView.findViewById<TextView>(R.id.txtDiscountPercentage).hide()
            rootView.findViewById<TextView>(R.id.txtDiscountedFinalPrice)
                .setTextHandlingVisibility(presentationModel.finalPriceHtml)

            discountedPriceBox.show()
        } else {
            // Without a promo, the discount box is hidden and only the plain final price is shown.
            discountedPriceBox.hide()
            finalPriceView.setTextHandlingVisibility(presentationModel.finalPriceHtml)
        }
    }
}
