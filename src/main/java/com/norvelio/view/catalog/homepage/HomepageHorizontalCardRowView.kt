/*
 * Shows a row model's cards in a horizontal RecyclerView. BaseRecyclerView calls these overrides
 * to get the items, layout manager, spacing, item layout and per-item binding. Each bound card is
 * resized to two-thirds of the screen width and filled by HomepageHorizontalCardView. If the card
 * has a target, debounced taps publish NavigateToNextPage.
 */
package com.norvelio.view.catalog.homepage

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.catalog.homepage.CatalogHomepagePresentationRowModel
import com.norvelio.presentation.catalog.homepage.HomepageDepartmentCardPresentationModel
import com.norvelio.presentation.catalog.homepage.HomepageEventModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.HorizontalRecylerItemDecoration
import java.util.concurrent.TimeUnit

class HomepageHorizontalCardRowView(rootView: View) :
    BaseRecyclerView<CatalogHomepagePresentationRowModel.HomepageCardCarouselRow, HomepageDepartmentCardPresentationModel, HomepageEventModel>(
        rootView
    ) {

    companion object {
        fun getLayoutId() = R.layout.homepage_horizontal_card_row
    }


    override fun getPresentationModelItems(): List<HomepageDepartmentCardPresentationModel> = presentationModel.cards


    override fun layoutManagerInstance() =
        LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

    /**
     * Spacing between cards is the size_m dimension, converted to whole pixels.
     */
    override fun getItemDecoration() = HorizontalRecylerItemDecoration(
        context.resources.getDimensionPixelSize(R.dimen.size_m)
    )

    /**
     * Every card uses the same layout, whatever its model holds.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: HomepageDepartmentCardPresentationModel) =
        HomepageHorizontalCardView.getLayoutId()

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: HomepageDepartmentCardPresentationModel
    ) {

        //each card takes 2/3 of the screen width
        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The cast requires context to be an Activity; any other context throws
        // ClassCastException.
        val screenWidth = displayMetrics.widthPixels
        // Multiplication runs before the integer division, so a 1080 px screen gives 720 px and a
        // 1081 px screen gives 2162 / 3 = 720. Assigning layoutParams back applies the new width.
        pageRootView.layoutParams.apply { width = (screenWidth * 2) / 3 }.also { updatedParams ->
            pageRootView.layoutParams = updatedParams
        }

        // A fresh card view is created for each bind, while clicks stay handled here on the row.
        HomepageHorizontalCardView(pageRootView).bind(recyclerItemPresentationModel)
        recyclerItemPresentationModel.target?.let { navTarget ->
            subscribeSuccess(pageRootView.clicks().debounce(500, TimeUnit.MILLISECONDS)) {
                publishEvent(HomepageEventModel.NavigateToNextPage(navTarget))
            }
        }
    }
}
