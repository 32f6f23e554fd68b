/*
 * Binds a department card model to the large card layout: image, title, optional info and shipping
 * text, and a price area. The price area switches on hasPromo between a single final price and a
 * promo box holding the original price, discount percent and discounted final price. updateView
 * fills the views. subscribeObservables makes the whole card tappable, reading the
 * presentationModel held by BaseView, and publishes NavigateToNextPage only when that model has a
 * target.
 */
package com.norvelio.view.catalog.homepage

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.catalog.homepage.HomepageDepartmentCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide
import com.norvelio.view.loadImageUrlResized
import com.norvelio.view.setTextHandlingVisibility
import com.norvelio.view.show
import java.util.concurrent.TimeUnit

class HomepageBigCardView(rootView: View) :
    BaseView<HomepageDepartmentCardPresentationModel, HomepageEventModel>(rootView) {

    companion object {
        fun getLayoutId() = R.layout.homepage_view_big_card
    }

    override fun updateView(presentationModel: HomepageDepartmentCardPresentationModel) {
        super.updateView(presentationModel)
        val cardImage = rootView.findViewById<ImageView>(R.id.imvCard)
        val cardTitle = rootView.findViewById<TextView>(R.id.txvTitle)
        val otherInfo = rootView.findViewById<TextView>(R.id.txvInfo)
        val finalPriceView = rootView.findViewById<TextView>(R.id.txtFinalPrice)
        val shippingInfo = rootView.findViewById<TextView>(R.id.txvShippingInfo)
        val discountedPriceBox = rootView.findViewById<LinearLayout>(R.id.discountPriceBox)
        // The HTML is converted only when present; a null value is passed on unconverted.
        shippingInfo.setTextHandlingVisibility(presentationModel.shippingInfoHtml?.let { Utility.Text.fromHtml(it) })
        cardImage.loadImageUrlResized(presentationModel.imageUrl)
        cardTitle.text = presentationModel.title
        otherInfo.setTextHandlingVisibility(presentationModel.otherInfo)

        // The promo label's visibility always follows hasPromo, independent of the price branch
        // below.
        rootView.findViewById<TextView>(R.id.txtPromo).show(presentationModel.hasPromo)

        if (presentationModel.hasPromo) {

            // With a promo, the final price moves to txtDiscountedFinalPrice, so the plain price
            // view is hidden to avoid showing it twice.
            finalPriceView.hide()
            // Each optional field either shows or hides its view. A later bind with a null value
            // therefore doesn't leave an earlier card's text visible.
            presentationModel.originalPriceHtml?.let {
                val originalPriceView = rootView.findViewById<TextView>(R.id.txtOriginalPrice)
                // toString drops the spans fromHtml produced, so getStrikedSpanned receives only
                // the plain text.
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
            // Without a promo, the whole discount box is hidden and the final price goes into the
            // plain price view.
            discountedPriceBox.hide()
            finalPriceView.setTextHandlingVisibility(presentationModel.finalPriceHtml)
        }
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // When target is null, no click subscription is made and tapping the card publishes
        // nothing.
        presentationModel.target?.let { navTarget ->
            //debounce to avoid multiple clicks before navigating to different page
            subscribeSuccess(rootView.clicks().debounce(500, TimeUnit.MILLISECONDS)) {
                publishEvent(HomepageEventModel.NavigateToNextPage(navTarget))
            }
        }


    }
}
