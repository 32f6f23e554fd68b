/*
 * PagerAdapter for BasePagerView that asks the pager view to inflate and bind a page for each
 * position and uses the page view itself as the key object.
 */
package com.norvelio.view.common.pager

import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.norvelio.presentation.common.eventmodel.BaseEventModel

open class CommonPagerAdapter<TPagerViewPresentationModel : Any, TPagePresentationModel : Any>(
    protected val presentationModel: TPagerViewPresentationModel,
    protected val pagerView: BasePagerView<TPagerViewPresentationModel, TPagePresentationModel, out BaseEventModel>
) :
    PagerAdapter() {

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key returned by instantiateItem is the page view, so it can be removed directly.
        container.removeView(`object` as View)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val pageView = pagerView.createPage(position)
        container.addView(pageView)
        return pageView
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity holds because instantiateItem returns the very view it added.
        return view == `object`
    }

    override fun getCount(): Int {
        return pagerView.itemsPresentationModelListMap(presentationModel).size
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes notifyDataSetChanged drop and recreate every page instead of keeping
        // existing ones.
        return POSITION_NONE
    }
}
