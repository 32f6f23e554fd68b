/*
 * Shows a row's saved-project cards in a horizontal RecyclerView. The base recycler takes its
 * items, layout manager, spacing and item layout from this class. It then calls
 * bindRecyclerItemView for each card. That call sizes the card, binds a SavedProjectBigCardView to
 * it and republishes the card's events as this row's events.
 */
package com.norvelio.view.catalog.savedprojects.cards

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norvelio.model.configurator.ProjectBasicInfoModel
import com.norvelio.presentation.catalog.savedprojects.SavedProjectsPresentationRowModel
import com.norvelio.presentation.configurator.common.projects.ProjectsListEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.HorizontalRecylerItemDecoration

class SavedProjectHorizontalCardRowView(rootView: View) :
    BaseRecyclerView<SavedProjectsPresentationRowModel.SavedProjectCardCarouselRow, ProjectBasicInfoModel, ProjectsListEventModel>(rootView) {

    override fun getPresentationModelItems() = presentationModel.cards

    override fun layoutManagerInstance() = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    /**
     * The gap between cards is the size_m dimension, converted to whole pixels.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration = HorizontalRecylerItemDecoration(context.resources.getDimensionPixelSize(R.dimen.size_m))

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: ProjectBasicInfoModel) = SavedProjectBigCardView.getLayoutId()

    /**
     * The context must be an Activity, because any other context makes the cast below throw.
     */
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: ProjectBasicInfoModel) {
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        // Each card takes two thirds of the screen width
        val lp = pageRootView.layoutParams
        // Integer math: a 1080 px wide screen gives 720 px, and a 1000 px screen gives 666,
        // because the division truncates.
        lp.width = width * 2 / 3
        pageRootView.layoutParams = lp
        // A fresh card view is made on every bind, and each of its events is forwarded through
        // subscribeItemSuccess with this item as the argument.
        SavedProjectBigCardView(pageRootView).also {
            it.bind(recyclerItemPresentationModel)
            it.registerObservers()
            it.eventsObservable.subscribeItemSuccess(recyclerItemPresentationModel) { event ->
                publishEvent(event)
            }
        }
    }

    companion object {
        /**
         * The layout id of the row itself, as opposed to each card's layout.
         */
        fun getLayoutId() = R.layout.view_saved_project_horizontal_card_row
    }
}
