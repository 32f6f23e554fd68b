/*
 * Provides a Groupie list item for the orders list header. Groupie inflates order_list_header
 * through getLayout, and bind passes the inflated item view to the owning BaseRecyclerView's
 * bindHeaderView.
 */
package com.norvelio.view.order.myorders

import com.norvelio.core.common.Identifiable
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

internal class OrderHeader<RecyclerPresentationModel : Any, RecyclerItemPresentationModel : Identifiable, EventModel : BaseEventModel>(
    private val recyclerView: BaseRecyclerView<RecyclerPresentationModel, RecyclerItemPresentationModel, EventModel>
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int {
        return R.layout.order_list_header
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val view = viewHolder.itemView
        recyclerView.bindHeaderView(view)
    }
}
