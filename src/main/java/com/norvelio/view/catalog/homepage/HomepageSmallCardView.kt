/*
 * Binds a department card model to the small homepage card and turns taps on the card into
 * navigation events. updateView fills the image, title, info and shipping text. It then uses
 * hasPromo to choose between a discount box showing a struck-through original price plus the final
 * price, or a single plain final-price line. subscribeObservables reads the model's target when it
 * subscribes, so a card whose target is null never publishes a navigation event.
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

class HomepageSmallCardView(rootView: View) : BaseView<HomepageDepartmentCardPresentationModel, HomepageEventModel>(rootView) {

    override fun updateView(presentationModel: HomepageDepartmentCardPresentationModel) {
        super.updateView(presentationModel)

        val imvCard = rootView.findViewById<ImageView>(R.id.imvCard)
        val txvTitle = rootView.findViewById<TextView>(R.id.txvTitle)
        val txtFinalPrice = rootView.findViewById<TextView>(R.id.txtFinalPrice)
        val txvInfo = rootView.findViewById<TextView>(R.id.txvInfo)
        val txvShippingInfo = rootView.findViewById<TextView>(R.id.txvShippingInfo)
        val discountPriceBox = rootView.findViewById<LinearLayout>(R.id.discountPriceBox)

        // The shipping text is parsed from HTML only when present; a null value is handed to
        // setTextHandlingVisibility unchanged.
        txvShippingInfo.setTextHandlingVisibility(presentationModel.shippingInfoHtml?.let { Utility.Text.fromHtml(it) })

        imvCard.loadImageUrlResized(presentationModel.imageUrl)
        txvTitle.text = presentationModel.title
        txvInfo.setTextHandlingVisibility(presentationModel.otherInfo)

        val txtPromo = rootView.findViewById<TextView>(R.id.txtPromo)
        // The promo label's visibility follows hasPromo directly, so it stays in step with the
        // branch below.
        txtPromo.show(presentationModel.hasPromo)

        // Promo case: the plain final price is hidden and the discount box shows instead. The
        // discount percentage is hidden every time in this branch.
        if (presentationModel.hasPromo) {
            txtFinalPrice.hide()
            presentationModel.originalPriceHtml?.let {
                // The HTML is reduced to a plain string before the strike-through span is applied,
                // so any HTML styling of the original price is dropped.
                rootView.findViewById<TextView>(R.id.txtOriginalPrice).text = Utility.Text.getStrikedSpanned(Utility.Text.fromHtml(it).toString())
                rootView.findViewById<TextView>(R.id.txtOriginalPrice).show()
                // The let block yields a non-null value, so the hide after ?: runs only when
                // originalPriceHtml is null.
                it
            } ?: rootView.findViewById<TextView>(R.id.txtOriginalPrice).hide()
            rootView.findViewById<TextView>(R.id.txtDiscountPercentage).hide()
            rootView.findViewById<TextView>(R.id.txtDiscountedFinalPrice).setTextHandlingVisibility(presentationModel.finalPriceHtml)
            discountPriceBox.show()
        } else {
            // Non-promo case: the whole discount box is hidden and only the plain final-price view
            // carries the price.
            discountPriceBox.hide()
            txtFinalPrice.setTextHandlingVisibility(presentationModel.finalPriceHtml)
        }

    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        // Debounce emits only after 500 ms without another click, so a burst of taps produces one
        // NavigateToNextPage, delayed by that quiet period.
        presentationModel.target?.let { target ->
            subscribeSuccess(rootView.clicks().debounce(500, TimeUnit.MILLISECONDS)) {
                publishEvent(HomepageEventModel.NavigateToNextPage(target))
            }

        }
    }

    companion object{
        /**
         * Layout resource that callers inflate before passing its root to this view.
         */
        fun getLayoutId(): Int {
            return R.layout.homepage_view_small_card
        }
    }
}
