/*
 * Binds a product's description model: the title, a price, a list of extra info rows and an
 * optional promotion button. The price is shown either alone, or as a struck-through original
 * beside the discounted one. updateView can be called repeatedly; each time it rebuilds the info
 * rows and swaps the button's click subscription, so nothing accumulates. A button click logs an
 * analytics event and publishes ShowPricesDetails to the view's listeners.
 */
package com.norvelio.view.catalog.product

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.hide
import com.norvelio.view.setTextAndShow
import com.norvelio.view.show
import io.reactivex.disposables.Disposable

class CatalogProductDescriptionView(rootView: View) : BaseView<CatalogProductItemPresentationModel.Description, CatalogProductEventModel>(rootView) {

    companion object {
        val layout get() = R.layout.catalog_view_product_description
    }

    /**
     * Looked up lazily on the first updateView, unlike the fields that are resolved at
     * construction.
     */
    private val txtTitle by lazy { rootView.findViewById<TextView>(R.id.txtTitle) }
    private val infoList: LinearLayout = rootView.findViewById(R.id.infoList)
    private val btnPriceDetail: MaterialButton = rootView.findViewById(R.id.btnPriceDetail)
    private val txtStartingPrice by lazy { rootView.findViewById<TextView>(R.id.txtStartingPrice) }
    private val discountPriceBox: View = rootView.findViewById(R.id.discountPriceBox)
    private val txtOriginalPrice: TextView = rootView.findViewById(R.id.txtStartingPriceOriginal)
    private val txtPromotionPrice: TextView = rootView.findViewById(R.id.txtStartingPriceDiscounted)
    private val txtDiscountPercentage: TextView = rootView.findViewById(R.id.txtDiscountPercentage)
    private var priceDetailClicks: Disposable? = null

    override fun updateView(presentationModel: CatalogProductItemPresentationModel.Description) {
        txtTitle.text = presentationModel.title

        // A missing or empty full price means there is no discount, so only the final price is
        // shown. Otherwise the full price is struck through and the final price is shown as the
        // promotion price.
        if (presentationModel.fullPriceHtml.isNullOrEmpty()) {
            discountPriceBox.hide()
            txtStartingPrice.show()
            val starting = presentationModel.finalPriceHtml
            // A null final price clears the text.
            this.txtStartingPrice.text = starting?.let { Utility.Text.fromHtml(it) }
        } else {
            txtStartingPrice.hide()
            discountPriceBox.show()

            txtOriginalPrice.text = Utility.Text.getStrikedSpanned(presentationModel.fullPriceHtml)
            txtPromotionPrice.text = presentationModel.finalPriceHtml?.let { Utility.Text.fromHtml(it) }

            // The percentage label is filled and shown only when discountAmount is present.
            presentationModel.discountAmount?.let {
                txtDiscountPercentage.apply {
                    text = it
                    show()
                }
            }

        }

        // Each entry inflates one row and appends it to infoList. Rows added by earlier calls are
        // removed first.
        infoList.removeAllViews()
        presentationModel.moreInfos?.forEach {
            // Inflated without a parent, so the row root's layout_ attributes are ignored and
            // addView gives the row the LinearLayout's default parameters.
            val vi = LayoutInflater.from(rootView.context).inflate(CatalogProductMoreInfoItemView.getLayout(), null, false)
            infoList.addView(CatalogProductMoreInfoItemView(vi).also { view -> view.bind(it) }.view)
        }

        // A null title hides the button. The icon is set only for ImageType.Locale, using its
        // resource id, and other icon types leave the current icon in place.
        presentationModel.promotionButtonTitle?.apply {
            btnPriceDetail.setTextAndShow(this)
            presentationModel.promotionButtonIcon?.apply {
                if (this is ImageType.Locale) {
                    btnPriceDetail.setIconResource(this.id)
                }
            }
        } ?: btnPriceDetail.hide()

        // Each call replaces the previous subscription; addToDisposable ties the subscription to
        // the view's disposal. The event carries the lowercased product type.
        priceDetailClicks?.dispose()
        priceDetailClicks = btnPriceDetail.clicks().subscribe({
            EventLogger.logEvent(LogEvent.ProductviewQuantityButtonClick(presentationModel.type.toString().toLowerCase()))
            // On each click, the event is logged before ShowPricesDetails is published.
            publishEvent(CatalogProductEventModel.ShowPricesDetails)
        }, { error(it) }).also { addToDisposable(it) }
    }
}
