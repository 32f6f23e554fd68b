/*
 * Shows one photobook spread or cover for editing and turns the user's taps, drags and toolbar
 * buttons into WidgetListEventModel events; it changes no widget data itself. bind stores the
 * presentation model and hands off to updateView. updateView inflates the spread layout once,
 * sizes the frame, builds the toolbar commands, renders the widget after the image view has been
 * measured, and wires drag-and-drop swapping. Taps on the canvas go to handleImageClick, which
 * hit-tests through WidgetRenderer. The zoom menu item toggles a 2x magnified view whose halves
 * are reached by swiping, with isZoomMode and isZoomRight holding that state between callbacks.
 */
package com.norvelio.view.configurator.photobook.widgetlist.widgetedit

import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.ButtonItemPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookEditTablePresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.BaseView
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsViewSize
import com.norvelio.view.configurator.common.widgetlist.ToolbarDynamicButtonListener
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils
import com.norvelio.view.executeOnMeasureAvailable

/**
 * fragmentManager is used only to show the notification dialog when no more pictures can be added.
 */
class PhotobookTableEditView(rootView: View, private val fragmentManager: FragmentManager) :
    BaseView<PhotobookEditTablePresentationModel, WidgetListEventModel>(rootView) {

    companion object {
        val layoutId = R.layout.configurator_list_photobook_edit_table
    }

    /**
     * Flipped by each zoom menu click; the swipe listeners check it, so they do nothing once the
     * view is zoomed out.
     */
    private var isZoomMode = false
    /**
     * Only meaningful while zoomed: false means the left half of the spread is on screen
     * (translationX = +width/2), true means the right half (translationX = -width/2).
     */
    private var isZoomRight = false

    /**
     * Public and starts true, so the first updateView inflates the layout and sets the click
     * listener; later calls skip both. Setting it back to true would inflate a second copy of the
     * layout into tableContainer, because inflate with a root attaches the result.
     */
    var needFirstInitialization = true

    /**
     * Clears the loading flag and keeps the model for the click and zoom handlers, then does all
     * view work through updateView.
     */
    override fun bind(presentationModel: PhotobookEditTablePresentationModel) {
        loading = false
        this.presentationModel = presentationModel
        updateView(presentationModel)
    }

    override fun updateView(presentationModel: PhotobookEditTablePresentationModel) {
        super.updateView(presentationModel)

        // svgFileType must be non-null here, or the !! throws. The cover flag picks the layout,
        // hides zoom and selects the toolbar command set.
        val isPhotobookFileTypeCover = ConfiguratorUtils.isFileTypeCover(presentationModel.widget.svgFileType!!)
        if (needFirstInitialization) {
            needFirstInitialization = false
            // Inflating with tableContainer as root attaches the chosen layout to it. This runs
            // before the imvPhoto lookup just below.
            LayoutInflater.from(context).inflate(
                if (isPhotobookFileTypeCover) R.layout.configurator_photobook_table_cover_w_shadow else R.layout.configurator_photobook_table_w_shadow,
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer)
            )

            // The listener passes the touch point, so handleImageClick can tell which image or
            // text area was hit.
            with(rootView.findViewById<CustomImageView>(R.id.imvPhoto)) {
                setOnClickListenerWithPoint(::handleImageClick)
            }
        }

        // The close button and the toolbar navigation icon both publish WidgetEditConfirmed, so
        // either one ends editing the same way.
        subscribeSuccess(rootView.findViewById<MaterialButton>(R.id.btnCloseEditWidgetView).clicks()) {
            publishEvent(WidgetListEventModel.WidgetEditConfirmed)
        }

        initToolbar()

        // Sets the background and aspect ratio of imageFrame's layout params from the file type
        // and the query filter map, before rendering measures the frame.
        PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(
            presentationModel.widget.svgFileType!!,
            presentationModel.widget.queryFilterMap,
            rootView.findViewById<ConstraintLayout>(R.id.imageFrame).layoutParams as ConstraintLayout.LayoutParams
        )

        // Covers get no zoom item. Non-cover spreads use the zoom item to reach either half at 2x.
        rootView.findViewById<MaterialToolbar>(R.id.toolbar).menu.findItem(R.id.zoom).isVisible =
            !isPhotobookFileTypeCover

        // Returns true for every item, so all menu clicks count as consumed, including items other
        // than zoom.
        rootView.findViewById<MaterialToolbar>(R.id.toolbar).setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.zoom) {
                initZoom()
            }
            true
        }

        // Table number 0 shows the cover title. Any other number is formatted into the numbered
        // title, e.g. 3 gives that string with 3 filled in.
        rootView.findViewById<MaterialToolbar>(R.id.toolbar).title =
            if (presentationModel.tableNumber == 0) getString(R.string.configurator_photobook_edit_cover) else String.format(
                getString(R.string.configurator_photobook_edit_table_number),
                presentationModel.tableNumber
            )


        rootView.findViewById<MaterialToolbar>(R.id.toolbar).setNavigationOnClickListener {
            publishEvent(WidgetListEventModel.WidgetEditConfirmed)
        }
        // render only once the image view has been measured
        rootView.findViewById<CustomImageView>(R.id.imvPhoto).executeOnMeasureAvailable {
            // Rendering waits for measurement because WidgetRenderer lays the widget into
            // imageFrame and imvPhoto, which need real sizes.
            renderWidget(
                presentationModel.widget,
                rootView.findViewById(R.id.imvPhoto),
                rootView.findViewById(R.id.imageFrame),
                rootView.findViewById(R.id.imageLoader)
            )
        }

        // Drag feedback while moving is a no-op. When a drop completes, only SwapImages with the
        // source and target widget and image-area ids is published, so the receiver of the event
        // performs the actual swap.
        DragAndDropManager.initImageDragAndDrop(
            widgetRenderer = WidgetRenderer(context, null),
            mediaRenderer = MediaRenderer(context),
            imvPhoto = rootView.findViewById(R.id.imvPhoto),
            widgetItemModel = presentationModel.widget,
            imageFrame = rootView.findViewById(R.id.imageFrame),
            onDraggingOnPoint = {},
            onDragCompleted = {
                publishEvent(
                    WidgetListEventModel.SwapImages(
                        it.widgetFromId,
                        it.widgetImageAreaIdFrom,
                        it.widgetToId,
                        it.widgetImageAreaIdTo
                    )
                )
            }
        )
    }

    /**
     * Uses a fresh WidgetRenderer for each call. Disposables it reports are ignored, failures go
     * to this view's error handler, and placeholders stay visible.
     */
    private fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        WidgetRenderer(context, null).render(
            widgetPresentationModel = recyclerItemPresentationModel,
            widgetViewContainer = imageFrame,
            widgetView = imvPhoto,
            widgetLoader = imageLoader,
            addToDisposableItemFunction = { _, _ -> },
            errorFunction = this::error,
            hidePlaceHolders = false
        )
    }

    /**
     * Each call toggles zoom. Zooming in hides the dynamic buttons, switches the icon to zoom-out,
     * makes tableContainer square and scales it 2x. With the default centre pivot and width W, the
     * scaled view spans -W/2..3W/2, so translationX = +W/2 moves it to 0..2W and the left half
     * fills the frame.
     */
    private fun initZoom() {
        isZoomMode = isZoomMode.not()
        if (isZoomMode) {
            // The cover branch only scales and shifts vertically, with no horizontal
            // half-switching and no swipe listeners.
            if (ConfiguratorUtils.isFileTypeCover(presentationModel.widget.svgFileType!!)) {
                rootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic).visibility =
                    View.GONE
                rootView.findViewById<MaterialToolbar>(R.id.toolbar).menu.getItem(0).icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_zoom_out)
                val params =
                    rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams as ConstraintLayout.LayoutParams
                // The ratio goes from 2:1 to square while zoomed. The else branch below restores
                // 2:1.
                params.dimensionRatio = "2:2"
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams = params
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleX = 2f
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleY = 2f
                // Moves the zoomed container down by the size_4xl dimension in pixels. Zooming out
                // resets this to 0.
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationY =
                    context.resources.getDimensionPixelSize(R.dimen.size_4xl).toFloat()
            } else {
                rootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic).visibility =
                    View.GONE
                rootView.findViewById<MaterialToolbar>(R.id.toolbar).menu.getItem(0).icon =
                    ContextCompat.getDrawable(context, R.drawable.ic_zoom_out)
                val params =
                    rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams as ConstraintLayout.LayoutParams
                params.dimensionRatio = "2:2"
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams = params
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleX = 2f
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleY = 2f
                // Zooming in always starts on the left half, and isZoomRight is cleared to match.
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationX =
                    (rootView.findViewById<ConstraintLayout>(R.id.tableContainer).width / 2).toFloat()
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationY =
                    context.resources.getDimensionPixelSize(R.dimen.size_4xl).toFloat()

                isZoomRight = false

                // The swipe listeners stay installed after zooming out. The isZoomMode check
                // inside each makes them inert until the next zoom in.
                with(rootView.findViewById<CustomImageView>(R.id.imvPhoto)) {
                    // Swiping left moves to the right half only when zoomed and on the left, so
                    // repeated swipes in one direction do nothing.
                    setOnSwipeLeftLister {
                        if (isZoomMode && isZoomRight.not()) {
                            isZoomRight = true
                            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationX =
                                -(rootView.findViewById<ConstraintLayout>(R.id.tableContainer).width / 2).toFloat()
                        }
                    }
                    // Swiping right returns to the left half, only when currently on the right.
                    setOnSwipeRightLister {
                        if (isZoomMode && isZoomRight) {
                            isZoomRight = false
                            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationX =
                                (rootView.findViewById<ConstraintLayout>(R.id.tableContainer).width / 2).toFloat()
                        }
                    }
                }
            }
        } else {
            // Zooming out undoes every zoom-in change: buttons visible, zoom-in icon, 2:1 ratio,
            // scale 1, no translation, left-half state.
            rootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic).visibility =
                View.VISIBLE
            // Relies on the zoom item being the first menu item, because getItem(0) is indexed by
            // position.
            rootView.findViewById<MaterialToolbar>(R.id.toolbar).menu.getItem(0).icon =
                ContextCompat.getDrawable(context, R.drawable.ic_zoom_in)
            val params =
                rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "2:1"
            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).layoutParams = params
            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleX = 1f
            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).scaleY = 1f
            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationX = 0f
            rootView.findViewById<ConstraintLayout>(R.id.tableContainer).translationY = 0f
            isZoomRight = false
        }
    }

    /**
     * Maps a tap on the rendered widget to an edit event. Images open per-image editing in a
     * bottom sheet; texts open text editing on non-cover spreads only.
     */
    private fun handleImageClick(clickedPoint: PointF) {
        val tabletOffsetFullScreen = 35
        // Shifts the tap down by 35 before hit-testing. This changes the PointF passed in by the
        // listener.
        clickedPoint.y += tabletOffsetFullScreen
        val renderer = WidgetRenderer(context, null)
        val item = renderer.checkInteractiveArea(
            widgetPresentationModel = presentationModel.widget,
            widgetViewContainer = rootView.findViewById(R.id.imageFrame),
            widgetView = rootView.findViewById(R.id.imvPhoto),
            clickedPoint = clickedPoint
        )
        Logger.logDebugMessage("ELEMENT: $item")

        // If no widget image has a matching productUserImageAreaId, or its widgetImageId is null,
        // the tap publishes nothing.
        if (item is WidgetRenderer.WidgetInteractionResultItem.Image) {

            val itemId = item.itemId
            val widgetImageModel = presentationModel.widget.widgetImages.find {
                it.productUserImageAreaId == itemId
            } ?: return
            val widgetImageId = widgetImageModel.widgetImageId ?: return
            publishEvent(
                WidgetListEventModel.WidgetEdit(
                    widgetId = presentationModel.widget.widgetId,
                    widgetImageId = widgetImageId,
                    contextType = PersonalizeContextType.BOTTOMSHEET
                )
            )
        } else if (item is WidgetRenderer.WidgetInteractionResultItem.Text) {
            var itemId = item.itemId
            // A placeholder id is reduced to its last underscore-separated part, e.g.
            // "text_placeholder_title" becomes "title", so it can match a textId.
            if (itemId.contains("placeholder")) {
                itemId = itemId.split("_").last()
            }
            // Text taps on covers are ignored here. Cover text is edited through the editText
            // toolbar command added in initToolbar.
            if (ConfiguratorUtils.isFileTypeCover(presentationModel.widget.svgFileType!!).not()) {
                val widgetText = presentationModel.widget.widgetTexts.find {
                    it.textId == itemId
                }

                if (widgetText == null) return
                // Passes true as the last argument, while the toolbar's editText command passes
                // false for the same event.
                publishEvent(
                    WidgetListEventModel.WidgetTextClicked(
                        presentationModel.widget.widgetId, widgetText, true
                    )
                )
            }
        }
    }

    /**
     * Builds the command list shown in the dynamic buttons and maps each button code to an event.
     */
    private fun initToolbar() {
        // For covers, keeps only coverAddPhoto, coverChangeLayout, and changeColor if a "color"
        // option's elementId starts with "userbkcolor" in any case. It appends editText when a
        // textId starts with "usertext". For example, [coverAddPhoto, changeColor, shuffle] with
        // both present gives [coverAddPhoto, changeColor, editText]. Other spreads keep every
        // command except the two cover ones.
        val dynamicCommands =
            if (ConfiguratorUtils.isFileTypeCover(presentationModel.widget.svgFileType!!)) presentationModel.widget.widgetOptions.find {
                // Each option's elementId must be non-null, or the !! throws while searching.
                it.elementId!!.lowercase().startsWith("userbkcolor") && it?.optionType == "color"
            }.let { widgetOption ->
                presentationModel.widget.widgetTexts.find {
                    it.textId!!.lowercase().startsWith("usertext")
                }.let { widgetText ->
                    presentationModel.widget.dynamicCommands.copy(
                        data = presentationModel.widget.dynamicCommands.data.filter {
                            it.code == "coverAddPhoto" || it.code == "coverChangeLayout" || (it.code == "changeColor" && widgetOption != null)
                        }.toMutableList().apply {
                            widgetText?.let {
                                add(
                                    ButtonItemPresentationModel(
                                        code = "editText",
                                        icon = "",
                                        lookupUrl = "",
                                        title = getString(R.string.configurator_edit_text),
                                        showPrices = false
                                    )
                                )
                            }
                        }
                    )
                }
            } else presentationModel.widget.dynamicCommands.copy(
                data = presentationModel.widget.dynamicCommands.data.filter { command ->
                    !(command.code == "coverAddPhoto" || command.code == "coverChangeLayout")
                }
            )
        // Passes the widget quantity and query filters along with the filtered commands.
        rootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic)
            .setValues(
                dynamicCommands,
                presentationModel.widget.quantity,
                DynamicButtonsViewSize.STANDARD,
                presentationModel.widget.queryFilterMap
            )
        rootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic)
            .setClickListener(object : ToolbarDynamicButtonListener {
                // Every click first publishes CallEventForLookup with the code, then any
                // code-specific event. Unknown codes publish only the lookup event, and a null
                // code throws at the !!.
                override fun onclick(it: ButtonItemPresentationModel) {
                    Logger.logDebugMessage("event CallEventForLookup " + it.code)
                    publishEvent(WidgetListEventModel.CallEventForLookup(it.code!!))
                    when (it.code) {
                        "changeColor" -> {
                            // Uses the same userbkcolor/color match as initToolbar. With no match
                            // it returns after the lookup event only.
                            val widgetOptionModel =
                                presentationModel.widget.widgetOptions.find { option ->
                                    option.elementId!!.lowercase()
                                        .startsWith("userbkcolor") && option?.optionType == "color"
                                } ?: return
                            publishEvent(
                                WidgetListEventModel.WidgetOptionClicked(
                                    presentationModel.widget.widgetId,
                                    widgetOptionModel
                                )
                            )
                        }

                        "changeLayout", "coverChangeLayout" -> {
                            // Cover and non-cover layout buttons both request widget layouts, with
                            // the same true flag.
                            publishEvent(
                                WidgetListEventModel.FetchWidgetLayouts(
                                    presentationModel.widget.widgetId,
                                    true
                                )
                            )
                        }

                        "addPhoto", "coverAddPhoto" -> {
                            // When canAddImages is false, a dialog is shown and no add-images flow
                            // is started.
                            if (presentationModel.widget.canAddImages.not()) {
                                showMaxNumberOfPictureReachedMessage()
                            } else {
                                publishEvent(
                                    WidgetListEventModel.StartAddImagesToWidgetFlow(
                                        presentationModel.widget.widgetId
                                    )
                                )
                            }
                        }

                        "movePhoto" -> {
                            publishEvent(WidgetListEventModel.StartSwap)
                        }

                        "editText" -> {
                            // Edits the first entry of widgetTexts. An empty list ends the click
                            // after the lookup event.
                            val widgetText =
                                presentationModel.widget.widgetTexts.firstOrNull() ?: return
                            publishEvent(
                                WidgetListEventModel.WidgetTextClicked(
                                    presentationModel.widget.widgetId,
                                    widgetText, false
                                )
                            )
                        }

                        "shuffle" -> {
                            publishEvent(WidgetListEventModel.ShuffleWidgetImages(presentationModel.widget.widgetId))
                        }
                    }
                }

                // The quantity buttons do nothing in this view, so quantity cannot be changed from
                // here.
                override fun onClickQuantityMinus(quantity: Int) {
                }

                override fun onClickQuantityPlus(quantity: Int) {
                }
            })
    }

    private fun showMaxNumberOfPictureReachedMessage() {
        // Shown through the constructor's fragmentManager under a fixed tag.
        NotificationDialog(
            NotificationDialogPresentationModel(
                title = getString(R.string.configurator_photobook_table_max_number_picture_reached_message_title),
                description = getString(R.string.configurator_photobook_table_max_number_picture_reached_message_description)
            )
        ).show(fragmentManager, "max_number_picture_reached")
    }


}
