/*
 * Shows the photobook's cover and spreads as a scrolling list in which the user either swaps
 * single images between widgets or moves whole spreads, and reports each change as a
 * WidgetListEventModel event. A tab chooses the drag mode, and changing tabs rebinds every row so
 * that it gets the handlers for that mode. updateView names the tabs, wires the close and save
 * buttons and scrolls to the starting position once the recycler can be measured. For each row,
 * bindRecyclerItemView rebuilds the table frame, sets the page label, sizes the row whenever its
 * layout changes and renders the widget after its frame is measured.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookItemsSwapPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils
import com.norvelio.view.executeOnMeasureAvailable
import com.norvelio.view.handleScrollOnDragOnItem
import com.norvelio.view.hide
import com.norvelio.view.show

class PhotobookSwapItemsView(rootView: View) :
    BaseRecyclerView<PhotobookItemsSwapPresentationModel, WidgetPresentationModel, WidgetListEventModel>(rootView) {

    /**
     * The two mode strings are only compared with each other, so they serve as distinct markers
     * and their text has no other use.
     */
    private val DRAG_SPREAD: String = "DRAG SPREAD"
    private val DRAG_IMAGE: String = "DRAG IMAGE"
    /**
     * Starts in image mode to match tab 0; onTabSelected maps position 0 to image mode and every
     * other position to spread mode.
     */
    private var dragMode: String = DRAG_IMAGE

    init {
        rootView.findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { dragMode = if (it.position == 0) DRAG_IMAGE else DRAG_SPREAD }
                // Rebinding every row makes bindRecyclerItemView install the handlers for the new
                // mode; without it, rows already on screen would keep the old mode's drag
                // behaviour.
                groupAdapter.notifyDataSetChanged()
            }
        })

        DragAndDropManager.setScrollDuringDrag(recycler)
    }

    companion object {
        val layoutId: Int
            get() = R.layout.configurator_photobook_swap_items
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
            // The spacing comes from the size_xxxs dimension, and getDimensionPixelOffset
            // truncates it to whole pixels.
            val spaceHeight = context.resources.getDimensionPixelOffset(R.dimen.size_xxxs)
            return VerticalRecylerItemDecoration(spaceHeight)
        }

    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetPresentationModel): Int =
        R.layout.configurator_item_photobook_widget_preview

    override fun getPresentationModelItems(): List<WidgetPresentationModel> =
        presentationModel.widgets

    override fun updateView(presentationModel: PhotobookItemsSwapPresentationModel) {
        super.updateView(presentationModel)

        rootView.findViewById<TabLayout>(R.id.tabs).getTabAt(0)?.apply {
            text = rootView.context.resources.getString(R.string.configurator_swap_image_tab)
        }
        rootView.findViewById<TabLayout>(R.id.tabs).getTabAt(1)?.apply {
            text = rootView.context.resources.getString(R.string.configurator_swap_table_tab)
        }

        // The close icon and the save button publish the same CloseSwapping event, so in this view
        // they behave the same way.
        subscribeSuccess(rootView.findViewById<ImageView>(R.id.imvClose).clicks()) {
            publishEvent(WidgetListEventModel.CloseSwapping)
        }

        subscribeSuccess(rootView.findViewById<MaterialButton>(R.id.btnSaveSwap).clicks()) {
            publishEvent(WidgetListEventModel.CloseSwapping)
        }

        // The scroll is handed to executeOnMeasureAvailable rather than run directly, which ties
        // it to the recycler having a measured size.
        presentationModel.startingPosition?.let { position ->
            recycler.executeOnMeasureAvailable { recycler.scrollToPosition(position) }
        }
    }

    @Suppress("LongMethod", "ComplexMethod")
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: WidgetPresentationModel) {
        // The row width is the screen width less 6 pixels; for example, a 1080-pixel screen gives
        // 1074.
        val recyclerWidth = context.resources.displayMetrics.widthPixels - 6

        // Rows are recycled, so the container is emptied before inflating; otherwise each rebind
        // would stack another table layout. svgFileType is force-unwrapped here and later, so a
        // null type throws.
        pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer)
            .removeAllViews()
        LayoutInflater.from(context).inflate(
            if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.svgFileType!!))
                R.layout.configurator_photobook_table_cover_w_shadow
            else
                R.layout.configurator_photobook_table_w_shadow,
            pageRootView.findViewById<ViewGroup>(R.id.nestedTableContainer)
        )

        val itemPosition =
            presentationModel.widgets.indexOfFirst { it.widgetId == recyclerItemPresentationModel.widgetId }

        val lockedFrame = pageRootView.findViewById<FrameLayout>(R.id.lockedFrame)
        lockedFrame.hide()
        val txtWidgetName = pageRootView.findViewById<TextView>(R.id.txtWidgetName)
        txtWidgetName.show()
        pageRootView.findViewById<ImageButton>(R.id.btnZoom).hide()
        // The branches are checked in order. Index 0 is the cover and index 1 is page 1. The last
        // index shows one page, (index - 1) * 2, so index 5 of 6 gives page 8. Any other index
        // shows a pair, so index 2 gives pages 2 to 3 and index 3 gives pages 4 to 5. With only
        // two widgets, index 1 matches the page 1 branch before the last-index branch.
        pageRootView.findViewById<TextView>(R.id.txtWidgetName).text = when (itemPosition) {
            0 -> context.getString(R.string.configurator_photobook_cover)
            1 -> String.format(
                context.getString(R.string.configurator_photobook_page), itemPosition
            )
            presentationModel.widgets.size - 1 -> String.format(
                context.getString(R.string.configurator_photobook_page),
                (itemPosition - 1) * 2
            )
            else -> {
                val firstPage = (itemPosition - 1) * 2
                String.format(
                    context.getString(R.string.configurator_photobook_page_from_to),
                    firstPage,
                    firstPage + 1
                )
            }
        }

        val imageFrame = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)
        // Background and aspect ratio are written into the frame's layout params before it is
        // measured, so the deferred render below sees the final size.
        PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(
            recyclerItemPresentationModel.svgFileType!!,
            recyclerItemPresentationModel.queryFilterMap,
            imageFrame.layoutParams as ConstraintLayout.LayoutParams
        )
        // Rendering waits until the frame is measured, so the renderer has the real frame
        // dimensions.
        imageFrame.executeOnMeasureAvailable {
            renderWidget(
                recyclerItemPresentationModel,
                pageRootView.findViewById<ImageView>(R.id.imvPhoto),
                imageFrame,
                pageRootView.findViewById<FrameLayout>(R.id.imageLoader)
            )
        }

        val container = pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer)
        // The size is set again after every layout change. A cover is three quarters of the row
        // width tall, and a page is half of it, using integer division. With a width of 1074, a
        // cover is 268 * 3 = 804 and a page is 537.
        val disposable = container.layoutChanges().subscribe({

            val itemHeight = if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.svgFileType!!))
                (recyclerWidth / 4) * 3
            else {
                recyclerWidth / 2
            }
            container.layoutParams = LinearLayout.LayoutParams(
                recyclerWidth, itemHeight
            )
        }, {
            error(it)
        })

        // The subscription is registered under the item's itemId, which keeps it grouped with this
        // row.
        addToItemsDisposable(recyclerItemPresentationModel.itemId, disposable)

        // Clears any long-click listener left on a recycled row before this bind sets up the
        // current mode.
        pageRootView.findViewById<CustomImageView>(R.id.imvPhoto).setOnLongClickListener(null)


        if (dragMode == DRAG_SPREAD) {

            val itemPosition = presentationModel.widgets.indexOfFirst { it.widgetId == recyclerItemPresentationModel.widgetId }
            // The cover (0), the first page (1) and the last spread cannot be moved; these rows
            // show the locked overlay and get no drag handlers.
            if (itemPosition != 0 && itemPosition != 1 && itemPosition != presentationModel.widgets.size - 1) {
                val imvPhoto = pageRootView.findViewById<CustomImageView>(R.id.imvPhoto)
                imvPhoto.let {
                    // The first callback lets the recycler scroll while an item is dragged over
                    // it. The second publishes ChangeWidgetPosition with the drop result and this
                    // widget's index, which is looked up again when the drop fires rather than
                    // taken from the bind.
                    DragAndDropManager.initWidgetDragAndDrop(
                        it,
                        recyclerItemPresentationModel,
                        { it -> return@initWidgetDragAndDrop recycler.handleScrollOnDragOnItem(it, imvPhoto) },
                        { it ->
                            publishEvent(
                                WidgetListEventModel.ChangeWidgetPosition(
                                    it,
                                    presentationModel.widgets.indexOfFirst { widget -> widget.widgetId == recyclerItemPresentationModel.widgetId }
                                )
                            )
                        }
                    )
                }
            } else {
                lockedFrame.show()
            }
        } else {
            // In image mode every row, the cover included, accepts image drags, and dragging near
            // the edges scrolls through handleScrollOnDragOnItem.
            DragAndDropManager.initImageDragAndDrop(
                WidgetRenderer(context, null),
                MediaRenderer(context),
                pageRootView.findViewById(R.id.imvPhoto),
                recyclerItemPresentationModel,
                imageFrame,
                { return@initImageDragAndDrop recycler.handleScrollOnDragOnItem(it, pageRootView) },
                {
                    // The swap event names both ends of the move, each as a widget id together
                    // with the id of its image area.
                    publishEvent(
                        WidgetListEventModel.SwapImages(
                            it.widgetFromId,
                            it.widgetImageAreaIdFrom,
                            it.widgetToId,
                            it.widgetImageAreaIdTo
                        )
                    )
                })
        }
    }

    /**
     * Creates a new WidgetRenderer on each call. Disposables from the render go to the view-wide
     * collection through addToDisposable, not to the per-item one used for the layout
     * subscription, and render errors are passed to error.
     */
    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        val widgetRenderer = WidgetRenderer(context, null)
        widgetRenderer.render(recyclerItemPresentationModel,
            imageFrame,
            imvPhoto,
            imageLoader,
            { _, disposable -> addToDisposable(disposable) },
            { throwable -> error(throwable) },
            false
        )
    }


}
