/*
 * Wraps one item presentation model as a Groupie item that hands layout choice and binding back to
 * its owning BaseRecyclerView. On bind it tags the row view with the model's itemId. On unbind it
 * reads that tag to clear the disposables the recycler view stored under the same key, so
 * subscriptions made while binding end when the row is unbound.
 */
package com.norvelio.view.common.recycler

import androidx.recyclerview.widget.ItemTouchHelper

import com.norvelio.core.common.Identifiable
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class CommonGroupAdapterItem<TRecyclerPresentationModel : Any, TRecyclerItemPresentationModel : Identifiable, TEventModel : BaseEventModel>(
    val presentationModel: TRecyclerItemPresentationModel,
    private val recyclerView: BaseRecyclerView<TRecyclerPresentationModel, TRecyclerItemPresentationModel, TEventModel>
) : Item<GroupieViewHolder>() {

    override fun getLayout(): Int = recyclerView.getRecyclerItemLayoutId(presentationModel)

    override fun unbind(holder: GroupieViewHolder) {
        super.unbind(holder)
        recyclerView.clearItemDisposable(holder.itemView.tag.toString())
    }

    override fun bind(groupAdapterItemViewHolder: GroupieViewHolder, position: Int) {
            // After the activity is destroyed, binding is skipped, so the view keeps its previous
            // tag and contents.
            if (recyclerView.activityDestroyed) {
                Logger.logDebugMessage("SKIPPED bind for activityDestroyed pos:$position id:${presentationModel.itemId} ")
                return
            }
        groupAdapterItemViewHolder.itemView.tag = presentationModel.itemId
        recyclerView.bindRecyclerItemView(
            groupAdapterItemViewHolder.itemView,
            presentationModel
        )
    }

    /**
     * this function allows specifying which directions an item can move
     */
    override fun getDragDirs() = ItemTouchHelper.UP xor ItemTouchHelper.DOWN
}
