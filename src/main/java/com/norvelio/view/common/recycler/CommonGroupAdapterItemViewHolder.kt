/*
 * Wraps a ViewInterface as a Groupie view holder rooted at that interface's view, so binding a
 * presentation model goes straight to the wrapped view's bind.
 */
package com.norvelio.view.common.recycler

import com.norvelio.presentation.common.BindableInterface
import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.xwray.groupie.GroupieViewHolder

class CommonGroupAdapterItemViewHolder<TPresentationModel, TEventModel : BaseEventModel>(
    var view: ViewInterface<TPresentationModel, TEventModel>
) : GroupieViewHolder(view.view), BindableInterface<TPresentationModel> {
    override fun bind(presentationModel: TPresentationModel) {
        view.bind(presentationModel)
    }
}
