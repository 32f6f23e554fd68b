/*
 * A non-interactive list row that shows a fixed section title string. AddressListView inserts it
 * between address cards.
 */
package com.norvelio.view.checkout.delivery.addresslist

import android.widget.TextView
import com.norvelio.view.R
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TitleItem(private val title: String) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.checkout_address_list_section_title
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.findViewById<TextView>(R.id.txvTitle).text = title
    }
}
