/*
 * Groupie row that shows the check-faces disclaimer banner with its round badge, or collapses to
 * nothing when show is false.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import com.norvelio.presentation.myorders.orderdetail.RoundBadgePresentationModel
import com.norvelio.view.R
import com.norvelio.view.order.detail.RoundBadgeView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class WidgetListDisclaimerCheckFacesItem(private val show: Boolean) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int {
        return R.layout.configurator_widgetlist_disclaimer_header
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.itemView.visibility = if (show) View.VISIBLE else View.GONE
        // Height is set on every bind as well as visibility, because a recycled row keeps the
        // layout params of the row it last showed. A hidden row gets height 0, and a shown row
        // gets WRAP_CONTENT back.
        viewHolder.itemView.layoutParams.height = if (show) ViewGroup.LayoutParams.WRAP_CONTENT else 0
        viewHolder.itemView.findViewById<TextView>(R.id.txtInfoDescription).text = viewHolder.itemView.context.getString(R.string.personalize_check_faces_banner)

        // The badge is built again on every bind, in place of the one before, because recycled
        // rows may hold another row's views.
        RoundBadgeView(viewHolder.itemView.findViewById<FrameLayout>(R.id.checkFacesIcon).apply { removeAllViews() }).bind(RoundBadgePresentationModel.createType(viewHolder.itemView.context, "DISCLAIMERFACES"))
    }
}
