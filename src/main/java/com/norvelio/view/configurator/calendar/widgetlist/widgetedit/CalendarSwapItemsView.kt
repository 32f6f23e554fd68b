/*
 * Shows calendar month widgets in a three-column grid, where dragging one widget's first image
 * onto another asks for the two to be swapped. CalendarSwapItemsView builds on BaseRecyclerView,
 * which supplies the recycler, the context and the current presentation model. updateView wires
 * the close and save controls and scrolls to the starting widget. bindRecyclerItemView then loads
 * each widget's first image with Glide, labels the cell with a month name taken from its list
 * position, and registers drag and drop through DragAndDropManager. Each finished drop is
 * published as a SwapImages event.
 */
package com.norvelio.view.configurator.calendar.widgetlist.widgetedit

import android.content.Context
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.MediaImageItemsSwapPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalCalendarRecylerItemDecoration
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.DragAndDropManager
import com.norvelio.view.executeOnMeasureAvailable
import com.norvelio.view.handleScrollOnDragOnItem

class CalendarSwapItemsView(rootView: View) :
        BaseRecyclerView<MediaImageItemsSwapPresentationModel, WidgetPresentationModel, WidgetListEventModel>(rootView) {

    companion object {
        val layoutId: Int
            get() = R.layout.configurator_calendar_swap_items
    }

    init {
        // Runs once at construction, so the recycler can scroll while any item is being dragged,
        // independent of later binds.
        DragAndDropManager.setScrollDuringDrag(recycler)
    }

    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // Three columns; with twelve widgets this gives four rows.
        return GridLayoutManager(context, 3)
    }

    fun setTitle(title: String) {
        rootView.findViewById<TextView>(R.id.actionTitle).text = title
    }


    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalCalendarRecylerItemDecoration(
                context.resources.getDimensionPixelOffset(R.dimen.size_s),
                context.resources.getDimensionPixelOffset(R.dimen.size_l)
        )
    }

    /**
     * Every widget uses the same cell layout, whatever its model holds.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetPresentationModel): Int {
        return R.layout.configurator_calendar_item_swap
    }

    override fun getPresentationModelItems(): List<WidgetPresentationModel> {
        return presentationModel.widgets
    }

    /**
     * The close icon and the save button publish the same CloseSwapping event, because each swap
     * has already been sent as its own SwapImages event when it was dropped.
     */
    override fun updateView(presentationModel: MediaImageItemsSwapPresentationModel) {
        super.updateView(presentationModel)

        rootView.findViewById<ImageView>(R.id.imvClose)
                .clicks()
                .subscribeSuccess {
                    publishEvent(WidgetListEventModel.CloseSwapping)
                }

        rootView.findViewById<MaterialButton>(R.id.btnSaveSwap)
                .clicks()
                .subscribeSuccess {
                    publishEvent(WidgetListEventModel.CloseSwapping)
                }

        // A null startingPosition leaves the scroll where it is; otherwise the scroll is deferred
        // through executeOnMeasureAvailable instead of being run immediately.
        presentationModel.startingPosition?.let { indexToShow ->
            recycler.executeOnMeasureAvailable {
                recycler.scrollToPosition(indexToShow)
            }
        }
    }

    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: WidgetPresentationModel) {
        // Widgets without images skip the Glide load, and through firstOrNull below they also get
        // no drag setup.
        if (recyclerItemPresentationModel.widgetImages.isNotEmpty()) {
            val imageSource =
                when {
                    // On API level 29 the stored imageUri string is parsed into a Uri before
                    // loading; on every other level the raw string is passed to Glide.
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.Q -> {
                        Uri.parse(recyclerItemPresentationModel.widgetImages[0].imageUri)
                    }
                    else -> {
                        recyclerItemPresentationModel.widgetImages[0].imageUri
                    }
                }

            Glide.with(pageRootView)
                .load(imageSource)
                .apply(RequestOptions.centerCropTransform())
                .into(pageRootView.findViewById<CustomImageView>(R.id.imagePlaceholder))
        }
        // Month number is the 1-based position of this widget in the list
        val monthNumber = presentationModel.widgets.indexOfFirst { widget -> widget.widgetId == recyclerItemPresentationModel.widgetId } + 1
        // The position is found by widgetId, so the first widget gives 1, which is January. An id
        // that is not found gives -1 + 1 = 0, and any position past 12 also falls to the empty
        // string.
        val monthName = getMonthName(context, monthNumber)
        pageRootView.findViewById<TextView>(R.id.monthName).text = monthName

        //Init drag and drop
        pageRootView.findViewById<CustomImageView>(R.id.imagePlaceholder).apply {
            // Cells are recycled, so listeners from a previously bound widget are cleared first;
            // otherwise a widget with no image would keep dragging the old one.
            setOnLongClickListener(null)
            setOnDragListener(null)
        }
        // The first callback scrolls the recycler while a drag passes over this cell; the second
        // forwards the source and target widget and image-area ids of a drop.
        recyclerItemPresentationModel.widgetImages.firstOrNull()?.let { firstImage ->
        DragAndDropManager.initImageDragAndDrop(
            pageRootView.findViewById<CustomImageView>(R.id.imagePlaceholder),
            firstImage,
            { point ->
                recycler.handleScrollOnDragOnItem(point, pageRootView)
            },
            { event ->
                publishEvent(
                    WidgetListEventModel.SwapImages(
                        widgetFromId = event.widgetFromId,
                        widgetImageAreaIdFrom = event.widgetImageAreaIdFrom,
                        widgetToId = event.widgetToId,
                        widgetImageAreaIdTo = event.widgetImageAreaIdTo
                    )
                )
            })
        }

    }

    /**
     * Maps 1 to 12 onto localized month strings; any other value yields an empty string.
     */
    fun getMonthName(ctx: Context, month: Int) = when (month) {
        1 -> ctx.getString(R.string.january)
        2 -> ctx.getString(R.string.february)
        3 -> ctx.getString(R.string.march)
        4 -> ctx.getString(R.string.april)
        5 -> ctx.getString(R.string.may)
        6 -> ctx.getString(R.string.june)
        7 -> ctx.getString(R.string.july)
        8 -> ctx.getString(R.string.august)
        9 -> ctx.getString(R.string.september)
        10 -> ctx.getString(R.string.october)
        11 -> ctx.getString(R.string.november)
        12 -> ctx.getString(R.string.december)
        else -> ""
    }
}
