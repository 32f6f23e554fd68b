/*
 * A Groupie footer row for shipping in the cart list. Each bind fills the badge icon from the
 * model, a fixed shipping title and the price text, so rebinding a recycled row overwrites all
 * three.
 */
package com.norvelio.view.checkout.cart

import android.widget.FrameLayout
import android.widget.TextView
import com.norvelio.presentation.checkout.cart.CartShippingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.priceFormat
import com.norvelio.view.order.detail.RoundBadgeView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CartShippingListFooterItem(private val shippingModel: CartShippingPresentationModel) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.checkout_cart_shipping_footer

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val iconView = viewHolder.itemView.findViewById<FrameLayout>(R.id.badgedIconShip)
        RoundBadgeView(iconView).bind(shippingModel.roundBadgePresentationModel)

        // The title comes from a string resource and is the same whatever the model holds.
        viewHolder.itemView.findViewById<TextView>(R.id.txtShippingTitle).text =
            viewHolder.itemView.context.resources.getString(R.string.checkout_cart_shipping)

        // The model's formattedPrice is passed through priceFormat before it is shown.
        viewHolder.itemView.findViewById<TextView>(R.id.txtShippingPrice).text = priceFormat(shippingModel.formattedPrice)
    }
}
