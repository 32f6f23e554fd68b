/*
 * Shows a coupon confirmation message for a Discount, reading the coupon code out of the
 * discount's deeplink and inserting it into a string resource.
 */
package com.norvelio.view.catalog.product.formatprices

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.catalog.product.CatalogProductEventModel
import com.norvelio.presentation.catalog.product.CatalogProductItemPresentationModel.ProductPromotion.Discount
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class ProductPromoCouponConfirmation(rootView: View
) : BaseView<Discount, CatalogProductEventModel>(rootView) {

    private val imvClose = rootView.findViewById<ImageView>(R.id.imvCloseDetail)
    private val description = rootView.findViewById<TextView>(R.id.description)

    override fun updateView(presentationModel: Discount) {
        super.updateView(presentationModel)
        // A deeplink without a couponcode query parameter puts an empty code in the message; a
        // link ending in ?couponcode=SAVE10 yields SAVE10.
        val couponCode = Uri.parse(presentationModel.deeplink).getQueryParameter("couponcode") ?: ""
        description.text = context.getString(R.string.coupon_confirm_description, couponCode)
        // The close-click subscription is kept in the base view's disposables.
        addToDisposable(
            imvClose.clicks().subscribe({
            }, { error(it) })
        )
    }
    companion object {
        val layout get() = R.layout.product_promotion_coupon_confirmation
    }
}
