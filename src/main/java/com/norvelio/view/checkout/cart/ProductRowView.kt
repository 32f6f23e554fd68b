/*
 * Binds a product row model to a cart row layout: the round badge icon, the name, the details and
 * a price area. The price area has two forms chosen by whether the model has a formatted discount
 * percentage. With one, a discount block shows a struck-through full total, the discounted total
 * and the percentage. Without one, a single text shows the full total. Each call to updateView
 * sets every field again, so a reused row keeps no earlier state.
 */
package com.norvelio.view.checkout.cart

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.norvelio.presentation.checkout.cart.ProductRowPresentationModel
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.priceFormat
import com.norvelio.view.order.detail.RoundBadgeView

class ProductRowView(
    rootView: View
) : BaseView<ProductRowPresentationModel, EmptyEventModel>(rootView) {

    private val badgedIcon = rootView.findViewById<FrameLayout>(R.id.badgedIcon)
    private val txtName = rootView.findViewById<TextView>(R.id.txtTitle)
    private val txtDetails = rootView.findViewById<TextView>(R.id.txtDetails)
    private val txtPrice = rootView.findViewById<TextView>(R.id.txtPrice)
    private val discountContainer = rootView.findViewById<ConstraintLayout>(R.id.discountContainer)
    private val txtTotalFullPrice = rootView.findViewById<TextView>(R.id.txtTotalFullPrice)
    private val txtFullPrice = rootView.findViewById<TextView>(R.id.txtFullPrice)
    private val txtDiscountPercentage = rootView.findViewById<TextView>(R.id.txtDiscountPercentage)

    override fun updateView(presentationModel: ProductRowPresentationModel) {

        // A new RoundBadgeView wraps the same badge container on each update and binds the badge
        // model to it.
        RoundBadgeView(badgedIcon).bind(presentationModel.roundBadgePresentationModel)

        txtName.text = presentationModel.name

        txtDetails.text = presentationModel.details

        val discountPercentage = presentationModel.formattedDiscountPercentage

        // Only one price form is visible at a time, because each branch hides the other's view.
        // For example, a model with "-20%" hides txtPrice and shows discountContainer.
        if (discountPercentage != null) {
            discountContainer.visibility = View.VISIBLE
            txtPrice.visibility = View.GONE

            txtTotalFullPrice.text = Utility.Text.getStrikedSpanned(
                priceFormat(presentationModel.formattedVatIncludedTotalFullPrice)
            )

            // Despite its name, txtFullPrice shows the discounted total
            // (formattedVatIncludedTotalPrice), not the full one.
            txtFullPrice.text = priceFormat(presentationModel.formattedVatIncludedTotalPrice)

            txtDiscountPercentage.text = discountPercentage
        } else {
            discountContainer.visibility = View.GONE
            txtPrice.visibility = View.VISIBLE

            // With no discount, the single price is the full total, the same value that is struck
            // through in the discount form.
            txtPrice.text =
                priceFormat(presentationModel.formattedVatIncludedTotalFullPrice)
        }
    }

    companion object {
        /**
         * Layout id for callers that inflate this row.
         */
        val layout: Int
            @LayoutRes
            get() = R.layout.checkout_item_cart_productrow
    }
}
