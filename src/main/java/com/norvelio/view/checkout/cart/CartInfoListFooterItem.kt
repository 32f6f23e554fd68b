/*
 * A Groupie footer row that only inflates the static cart info layout; bind sets nothing, so the
 * row shows only what the layout itself holds.
 */
package com.norvelio.view.checkout.cart

import com.norvelio.presentation.checkout.cart.CartInfoPresentationModel
import com.norvelio.view.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CartInfoListFooterItem(private val infoModel: CartInfoPresentationModel) : Item<GroupieViewHolder>() {

    override fun getLayout() = R.layout.checkout_cart_info_footer

    override fun bind(viewHolder: GroupieViewHolder, position: Int) = Unit
}
