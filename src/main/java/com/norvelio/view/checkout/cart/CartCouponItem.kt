/*
 * A Groupie list row for a coupon applied to the cart. On each bind it finds the row's views and
 * fills the round badge icon, a fixed title string, the coupon code and the formatted coupon value
 * from the model held by this item.
 */
package com.norvelio.view.checkout.cart

import android.widget.FrameLayout
import android.widget.TextView
import com.norvelio.presentation.checkout.cart.CartCouponPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.priceFormat
import com.norvelio.view.order.detail.RoundBadgeView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CartCouponItem(private val couponModel: CartCouponPresentationModel) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.checkout_cart_coupon

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val iconView = viewHolder.itemView.findViewById<FrameLayout>(R.id.badgedIconCoupon)
        RoundBadgeView(iconView).bind(couponModel.roundBadgePresentationModel)

        viewHolder.itemView.findViewById<TextView>(R.id.txtCouponTitle).text =
            viewHolder.itemView.context.resources.getString(R.string.checkout_coupon_code)
        // A null coupon name shows as blank text.
        viewHolder.itemView.findViewById<TextView>(R.id.txtCouponCode).text = couponModel.name ?: ""

        // The amount shown is the VAT-included coupon value, formatted with priceFormat.
        viewHolder.itemView.findViewById<TextView>(R.id.txtCouponValue).text = priceFormat(couponModel.vatIncludedCouponValue)
    }
}
