/*
 * Same contract as the ViewPager base, but for ViewPager2, whose RecyclerView-style adapter
 * separates creating a page from binding it. CommonPager2Adapter asks getPageType for a view type,
 * which is the page's layout id, and passes that id to createPage to inflate an unbound page. It
 * later calls bindPage with a position to fill that page. Because view types are layout ids, pages
 * that share a layout can be recycled across positions, and bindPageView runs again each time.
 */
package com.norvelio.view.common.pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager2.widget.ViewPager2

import com.jakewharton.rxbinding3.viewpager2.pageScrollEvents
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

abstract class BasePagerView2<TPagerViewPresentationModel : Any, TPagePresentationModel : Any, TEventModel : BaseEventModel>(rootView: View) :
    BaseView<TPagerViewPresentationModel, TEventModel>(rootView) {

    override fun updateView(presentationModel: TPagerViewPresentationModel) {
        // Each update installs a new adapter built on the current model.
        viewPager.adapter = CommonPager2Adapter(presentationModel, this)
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        viewPager.pageScrollEvents()
            .subscribe({ viewPagerEvent ->
                try {
                    // Out-of-range positions throw here and are only logged.
                    onPageScrolledEvent(itemsPresentationModelListMap(presentationModel)[viewPagerEvent.position])
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }, { throwable ->
                error(throwable)
            }).let { addToDisposable(it) }


    }

    open fun onPageScrolledEvent(pagePresentationModel: TPagePresentationModel) {}

    // Get the PresentationModel of current page.
    fun getCurrentPagePresentationModel(): TPagePresentationModel {
        return itemsPresentationModelListMap(presentationModel)[viewPager.currentItem]
    }

    abstract fun itemsPresentationModelListMap(pagerViewPresentationModel: TPagerViewPresentationModel): List<TPagePresentationModel>

    abstract fun getPageLayoutId(presentationModel: TPagePresentationModel): Int

    abstract fun bindPageView(pageRootView: View, pagePresentationModel: TPagePresentationModel)

    protected open val viewPager = rootView.findViewById<ViewPager2>(R.id.viewPager)

    /**
     * Using the layout id as the view type lets the adapter hand it straight to createPage; for
     * example, two pages with the same layout share one view type.
     */
    open fun getPageType(position: Int): Int {
        return getPageLayoutId(itemsPresentationModelListMap(presentationModel)[position])
    }

    open fun createPage(itemType: Int): View {
        val pageRootView = LayoutInflater.from(context).inflate(itemType, null)
        // ViewPager2 requires pages to fill the pager, so width and height are forced to
        // MATCH_PARENT whether or not the inflated root brought params.
        if (pageRootView.layoutParams != null) {
            val params = pageRootView.layoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            pageRootView.layoutParams = params
        } else {
            // Inflating with a null parent can leave no params, so new ones are created.
            pageRootView.layoutParams =
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
        }
        return pageRootView
    }
    /**
     * Runs on every bind, including when a recycled page is reused for another position.
     */
    open fun bindPage(pageView: View, position: Int) {
        bindPageView(pageView, itemsPresentationModelListMap(presentationModel)[position])
    }

}
