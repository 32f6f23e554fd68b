/*
 * Base view for a classic ViewPager whose pages come from a list derived from the pager's
 * presentation model. updateView installs a fresh CommonPagerAdapter, which calls back into
 * createPage for each position. Subclasses supply the list, the layout for each page model and the
 * page binding. Page scroll events are mapped to the page model at the event's position and passed
 * to onPageScrolledEvent.
 */
package com.norvelio.view.common.pager

import android.view.LayoutInflater
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.jakewharton.rxbinding3.viewpager.pageScrollEvents
import com.norvelio.core.log.Logger
import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

abstract class BasePagerView<TPagerViewPresentationModel : Any, TPagePresentationModel : Any, TEventModel : BaseEventModel>(rootView: View) :
    BaseView<TPagerViewPresentationModel, TEventModel>(rootView) {

    override fun updateView(presentationModel: TPagerViewPresentationModel) {
        // Replacing the adapter on every update makes the pager build its pages again from the new
        // model.
        viewPager.adapter = CommonPagerAdapter(presentationModel, this)
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        viewPager.pageScrollEvents()
            .subscribe({ viewPagerEvent ->
                try {
                    // A position outside the list throws here; the exception is logged and the
                    // subscription keeps running.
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
        // The list is derived from the model again on each call and indexed by the pager's current
        // item.
        return itemsPresentationModelListMap(presentationModel)[viewPager.currentItem]
    }

    abstract fun itemsPresentationModelListMap(pagerViewPresentationModel: TPagerViewPresentationModel): List<TPagePresentationModel>

    abstract fun getPageLayoutId(presentationModel: TPagePresentationModel): Int

    abstract fun bindPageView(pageRootView: View, pagePresentationModel: TPagePresentationModel)

    protected open val viewPager = rootView.findViewById<ViewPager>(R.id.viewPager)

    open fun createPage(pagePosition: Int): View {
        // The page is inflated without a parent and bound at once; the adapter adds it to the
        // container afterwards.
        val pageRootView = LayoutInflater.from(context).inflate(getPageLayoutId(itemsPresentationModelListMap(presentationModel)[pagePosition]), null)
        bindPageView(pageRootView, itemsPresentationModelListMap(presentationModel)[pagePosition])
        return pageRootView
    }

}
