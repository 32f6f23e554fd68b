/*
 * RecyclerView adapter that lets ViewPager2 drive a BasePagerView2. Each call is forwarded to the
 * pager view, which owns type selection, inflation and binding.
 */
package com.norvelio.view.common.pager

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.norvelio.presentation.common.eventmodel.BaseEventModel

open class CommonPager2Adapter<TPagerViewPresentationModel : Any, TPagePresentationModel : Any>(
    protected val presentationModel: TPagerViewPresentationModel,
    protected val pagerView: BasePagerView2<TPagerViewPresentationModel, TPagePresentationModel, out BaseEventModel>
) :
    RecyclerView.Adapter<CommonPager2Holder>() {

    override fun getItemViewType(position: Int): Int {
        return pagerView.getPageType(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonPager2Holder {
        return CommonPager2Holder(pagerView.createPage(viewType))
    }

    override fun onBindViewHolder(holder: CommonPager2Holder, position: Int) {
        pagerView.bindPage(holder.itemView, position)
    }

    /**
     * Counts the list derived from the model fixed at construction; a new model needs a new
     * adapter, as updateView creates.
     */
    override fun getItemCount(): Int {
        return pagerView.itemsPresentationModelListMap(presentationModel).size
    }
}
