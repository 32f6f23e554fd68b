/*
 * Shows each layout option as a single-column list of photobook page previews and publishes a
 * WidgetLayoutSelected event when a preview image is tapped. For each bound item it inflates a
 * cover or page frame into the item's container and sizes that container from the screen width. It
 * then draws the widget through WidgetRenderer, drawing again on each layout pass of the image
 * frame. Layout-change subscriptions are stored under the item id, while the click subscription
 * goes to the view-wide disposable.
 */
package com.norvelio.view.configurator.photobook.widgetlist.optionselection.layout

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.GridRecylerItemDecoration
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils
import com.norvelio.view.hide

class WidgetListLayoutSelectionView(
    view: View
) : BaseRecyclerView<
    WidgetLayoutSelectionPresentationModel,
    WidgetLayoutSelectionPresentationModel.WidgetLayoutSelectionItemPresentationModel,
    WidgetListEventModel>(view) {

    /**
     * Gives the list a minimum height from a dimension, so it keeps that height even with few or
     * no items.
     */
    init {
        val recycler = rootView.findViewById<RecyclerView>(R.id.recycler)
        recycler.minimumHeight = recycler.context.resources
            .getDimensionPixelSize(R.dimen.configurator_lookup_dialog_min_height)
    }
    override fun layoutManagerInstance(): RecyclerView.LayoutManager {
        // A span count of 1 puts one preview per row, so the grid behaves as a vertical list.
        return GridLayoutManager(context, 1)
    }

    override fun getPresentationModelItems(): List<WidgetLayoutSelectionPresentationModel.WidgetLayoutSelectionItemPresentationModel> {
        return presentationModel.items
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return GridRecylerItemDecoration(
            context.resources.getDimension(R.dimen.size_xxxs).toInt()
        )
    }

    override fun getRecyclerItemLayoutId(presentationModel: WidgetLayoutSelectionPresentationModel.WidgetLayoutSelectionItemPresentationModel): Int {
        return R.layout.configurator_item_photobook_widget_preview
    }

    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        // A new renderer is built on every call; render receives this view's per-item disposable
        // store and error handler as callbacks.
        val widgetRenderer = WidgetRenderer(context, null)

        widgetRenderer.render(
            recyclerItemPresentationModel,
            imageFrame,
            imvPhoto,
            imageLoader,
            this::addToItemsDisposable,
            this::error,
            false
        )
    }

    /**
     * The root background changes only when the model enables it; a disabled flag leaves whatever
     * background the root already has.
     */
    override fun updateView(presentationModel: WidgetLayoutSelectionPresentationModel) {
        super.updateView(presentationModel)
        val bgColor = if (presentationModel.enablePhotobookBackground) {
            ContextCompat.getColor(context, R.color.photobook_personalize_bg)
        } else {
            null
        }
        bgColor?.let {
            rootView.setBackgroundColor(it)
        }
    }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: WidgetLayoutSelectionPresentationModel.WidgetLayoutSelectionItemPresentationModel
    ) {
        // The width minus 6 px sets the container size later: on a 1080 px screen it is 1074, so a
        // cover is 1074 / 4 * 3 = 804 px tall and a page is 1074 / 2 = 537 px.
        val containerWidth = context.resources.displayMetrics.widthPixels - 6

        // Clearing the container first keeps a recycled row from stacking a second inflated frame
        // on the one left by its previous item.
        pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer).removeAllViews()
        val layoutInflater = LayoutInflater.from(context)
        // The non-null assertion throws if svgFileType is null, so every item needs a file type;
        // cover types get the cover frame, all others the page frame.
        val layout = if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.widget.svgFileType!!)) {
            R.layout.configurator_photobook_table_cover_w_shadow
        } else {
            R.layout.configurator_photobook_table_w_shadow
        }
        layoutInflater.inflate(
            layout,
            pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer)
        )

        // The locked overlay, name label and zoom button in the shared item layout are hidden,
        // leaving only the image.
        pageRootView.findViewById<FrameLayout>(R.id.lockedFrame).hide()
        pageRootView.findViewById<TextView>(R.id.txtWidgetName).hide()
        pageRootView.findViewById<ImageButton>(R.id.btnZoom).hide()

        val imageFrame = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)
        val imvPhoto = pageRootView.findViewById<ImageView>(R.id.imvPhoto)
        val imageLoader = pageRootView.findViewById<FrameLayout>(R.id.imageLoader)

        // Sets the frame's background and ratio on its layout params before the first render, from
        // the file type and the widget's query filter map.
        PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(
            recyclerItemPresentationModel.widget.svgFileType!!,
            recyclerItemPresentationModel.widget.queryFilterMap,
            imageFrame.layoutParams as ConstraintLayout.LayoutParams
        )
        renderWidget(recyclerItemPresentationModel.widget, imvPhoto, imageFrame, imageLoader)

        // Each layout pass of the image frame triggers a fresh render with a new renderer; the
        // subscription is tied to the item id.
        imageFrame.layoutChanges()
            .subscribe({
                Logger.logDebugMessage("WL: id:${recyclerItemPresentationModel.itemId} LAYOUT_CHANGES")
                renderWidget(recyclerItemPresentationModel.widget, imvPhoto, imageFrame, imageLoader)
            }) {
                error(it)
            }.also {
                addToItemsDisposable(recyclerItemPresentationModel.itemId, it)
            }

        // On each layout pass, the container's params are replaced with containerWidth by three
        // quarters of it for covers or half for pages; for covers the integer division happens
        // before the multiply.
        pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer).layoutChanges()
            .subscribe({
                pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer).layoutParams = LinearLayout
                    .LayoutParams(
                        containerWidth,
                        if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.widget.svgFileType!!)) {
                            (containerWidth / 4) * 3
                        } else {
                            containerWidth / 2
                        }
                    )
            }) {
                error(it)
            }.also {
                addToItemsDisposable(recyclerItemPresentationModel.itemId, it)
            }

        // A tap publishes this item's layout for the dialog's widgetId; unlike the layout
        // subscriptions, this one goes to addToDisposable rather than under the item id.
        imvPhoto.clicks()
            .subscribe({
                with(recyclerItemPresentationModel.widget) {
                    // Builds Pair(Pair(widget, widgetTexts), widgetOptions), which the next lambda
                    // destructures back into its three parts.
                    this to widgetTexts to widgetOptions
                }
                    .let { (widgetInfo, widgetOptions) ->
                        val (widget, widgetTexts) = widgetInfo
                        // The output width and height are asserted non-null, so a widget without
                        // them throws here; each widget image becomes a reference of its media id
                        // and user image area id.
                        publishEvent(
                            WidgetListEventModel.WidgetLayoutSelected(
                                widgetId = presentationModel.widgetId,
                                layoutId = widget.svgId,
                                layoutSvgPreviewUrl = widget.svgPreviewUrl,
                                layoutSvgUrl = widget.svgUrl,
                                productionOutputWidth = widget.productionOutputWidth!!,
                                productionOutputHeight = widget.productionOutputHeight!!,
                                svgImagesReferenceList = widget.widgetImages
                                    .map { widgetImage ->
                                        ProductSvgImageReferenceModel(
                                            referenceMediaId = widgetImage.mediaImageId,
                                            xmlUserImageAreaId = widgetImage.productUserImageAreaId
                                        )
                                    },
                                widgetTexts = widgetTexts,
                                widgetOptions = widgetOptions
                            )
                        )
                    }
            }) {
                error(it)
            }
            .also {
                addToDisposable(it)
            }
    }
}
