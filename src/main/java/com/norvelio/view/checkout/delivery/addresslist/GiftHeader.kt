/*
 * A single list row that inflates the gift header layout. It hands its view to the owning recycler
 * view's bindHeaderView, so the header's content and listeners come from that view.
 */
package com.norvelio.view.checkout.delivery.addresslist

import com.norvelio.core.common.Identifiable
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class GiftHeader<RecyclerPresentationModel : Any, RecyclerItemPresentationModel: Identifiable, EventModel: BaseEventModel>(private val recyclerView: BaseRecyclerView<RecyclerPresentationModel, RecyclerItemPresentationModel, EventModel>) : Item<GroupieViewHolder>() {
    override fun getLayout() = R.layout.gift_header
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        recyclerView.bindHeaderView(viewHolder.itemView)
    }
}
