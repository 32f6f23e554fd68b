/*
 * Shows a list of widget previews in a recycler and turns each preview's taps and button presses
 * into WidgetListEventModel events through publishEvent. updateView refreshes the whole list, and
 * bindRecyclerItemView then wires each row: it renders the widget, decides which buttons show, and
 * registers the row's Rx subscriptions under its itemId. Taps on the image are mapped to an image
 * or text area by WidgetRenderer. The dynamic toolbar's commands are filtered per widget in
 * initToolbar and dispatched by code in dynamicToolbarItemClicked. Image taps and option buttons
 * share one click timer, mLastClickTime.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.graphics.PointF
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.EventLoggerSharedState
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.presentation.catalog.ButtonItemPresentationModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.view.R
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.WidgetRenderer.WidgetInteractionResultItem
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.DragAndDropManager
import com.norvelio.view.handleScrollOnDragOnItem
import com.norvelio.view.hide
import com.norvelio.view.show
import io.reactivex.Observable

open class WidgetListPreviewRecyclerView(rootView: View, fragmentManager: FragmentManager, toolbar: Toolbar, onMenuCreated: Observable<Boolean>): BaseWidgetListPreviewRecyclerView(rootView, fragmentManager, toolbar, onMenuCreated) {
    /**
     * Time in milliseconds of the last call to checkIfValidClick, accepted or not. It starts at 0,
     * so the first click always passes, because the current epoch time is far above MIN_DELAY_MS.
     */
    private var mLastClickTime: Long = 0
    private val MIN_DELAY_MS: Long = 1000

    companion object {
        val layout: Int
            get() = R.layout.configurator_list_widget_preview
    }

    /**
     * Every row gets a vertical divider, and the display-mode toggle from the base view is hidden
     * for this list.
     */
    init {
        recycler.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        btnDisplayMode.hide()
    }

    /**
     * Picks the layout from the whole list rather than from the item: two or more widgets give
     * compact rows, and a single widget gets the fullscreen preview layout.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetPresentationModel): Int {
        return if (presentationModel.widgets.size > 1) R.layout.configurator_item_widget_preview
               else R.layout.fullscreen_widget_preview
    }

    private fun editAction(widgetId: String, widgetImageId: String) {
        publishEvent(WidgetListEventModel.WidgetEdit(widgetId, widgetImageId, PersonalizeContextType.DYNAMICBUTTON))
    }

    private fun replaceAction(widgetId: String, widgetImageId: String) {
        publishEvent(WidgetListEventModel.WidgetReplacePicture(widgetId, widgetImageId))
    }

    /**
     * A new WidgetRenderer is built for each tap to hit-test the point against the widget's
     * interactive areas. Only image and text hits produce an event, and any other result is
     * ignored.
     */
    private fun handleImageClick(clickedPoint: PointF, presentationModel: WidgetPresentationModel, widgetViewContainer: View, widgetView: View) {
        val widgetRenderer = WidgetRenderer(context, faceCentering)
        val tappedElement: WidgetInteractionResultItem? = widgetRenderer.checkInteractiveArea(presentationModel, widgetViewContainer, widgetView, clickedPoint)

        Logger.logDebugMessage("ELEMENT: $tappedElement")

        when (tappedElement) {
            is WidgetInteractionResultItem.Image -> {
                val itemId = tappedElement.itemId
                // The image area id from the hit test is matched against productUserImageAreaId.
                // The edit event is sent only when that image exists and has a widgetImageId.
                val widgetImage = presentationModel.widgetImages.find { it.productUserImageAreaId == itemId }
                widgetImage?.let {
                    val widgetImageId = it.widgetImageId
                    if (widgetImageId != null) {
                        publishEvent(
                            WidgetListEventModel.WidgetEdit(
                                presentationModel.widgetId, widgetImageId, PersonalizeContextType.BOTTOMSHEET
                        ))
                    }
                }
            }
            is WidgetInteractionResultItem.Text -> {
                val itemId = tappedElement.itemId
                // Placeholder text ids keep the real id after the last underscore. For example,
                // "placeholder_title_3" becomes "3", while ids without "placeholder" are used
                // unchanged.
                val textId = if(itemId.contains("placeholder")) itemId.split("_").last() else itemId
                val widgetText = presentationModel.widgetTexts.find { it.textId == textId }
                widgetText?.let { publishEvent(WidgetListEventModel.WidgetTextClicked(presentationModel.widgetId, it, true)) }
            }
            else -> {}
        }
    }

    /**
     * Binds one row each time it is shown. Every subscription is registered under the item's
     * itemId through addToItemsDisposable, so it can be released together with that row.
     */
    override fun bindRecyclerItemView(pageRootView: View, recyclerItemPresentationModel: WidgetPresentationModel) {
        val frameView = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)
        val imageView = pageRootView.findViewById<CustomImageView>(R.id.imvPhoto)
        val progressLayout = pageRootView.findViewById<FrameLayout>(R.id.imageLoader)
        val toolbarDynamicView = pageRootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic)
        val btnBin = pageRootView.findViewById<MaterialButton>(R.id.btnBin)
        val btnReplace = pageRootView.findViewById<MaterialButton>(R.id.btnReplace)

        setWidgetDimensionRatio(pageRootView, frameView)
        btnBin.visibility = if (recyclerItemPresentationModel.canDeleteWidget) View.VISIBLE else View.GONE
        // The standalone replace button appears only when the widget cannot be deleted, holds
        // exactly one image, and the toolbar offers no "replace" command. This keeps exactly one
        // replace control on screen.
        if (!recyclerItemPresentationModel.canDeleteWidget && recyclerItemPresentationModel.widgetImages.size == 1) {
            // Show the standalone replace button only when the dynamic toolbar has no replace command
            if (recyclerItemPresentationModel.dynamicCommands.data.none { it.code == "replace" }) {
                btnReplace.show()
                addToItemsDisposable(recyclerItemPresentationModel.itemId, btnReplace.clicks().subscribe({
                    replaceAction(recyclerItemPresentationModel.widgetId, recyclerItemPresentationModel.widgetImages.first().widgetImageId)
                }, { error(it) }))
            } else {
                btnReplace.hide()
            }
        }else{
            btnReplace.hide()
        }

        renderWidget(recyclerItemPresentationModel, imageView, frameView, progressLayout)

        // The widget is rendered once right away and then again on every layout change of the
        // frame. Rendering depends on the frame's measured size, which may not be final at bind
        // time.
        addToItemsDisposable(recyclerItemPresentationModel.itemId, frameView.layoutChanges().subscribe({
                Logger.logDebugMessage("WL: id:${recyclerItemPresentationModel.itemId} LAYOUT_CHANGES")
                renderWidget(recyclerItemPresentationModel, imageView, frameView, progressLayout)
            }, { error(it) }))

        initToolbar(toolbarDynamicView,recyclerItemPresentationModel)
        toolbarDynamicView.setClickListener(object : ToolbarDynamicButtonListener {
            override fun onclick(it: ButtonItemPresentationModel) {
                dynamicToolbarItemClicked(toolbarDynamicView, recyclerItemPresentationModel, it)
            }

            // The new quantity is computed here from the value the toolbar reports. For example,
            // plus on 3 publishes 4, and minus on 3 publishes 2.
            override fun onClickQuantityPlus(quantity: Int) {
                publishEvent(
                    WidgetListEventModel.WidgetQuantityUpdated(
                        recyclerItemPresentationModel.widgetId,
                        quantity + 1
                    )
                )
            }

            override fun onClickQuantityMinus(quantity: Int) {
                publishEvent(
                    WidgetListEventModel.WidgetQuantityUpdated(
                        recyclerItemPresentationModel.widgetId,
                        quantity - 1
                    )
                )
            }
        })

        // Image taps pass through the shared click timer, so a tap within a second of another
        // image tap or option-button press is dropped.
        imageView.setOnClickListenerWithPoint {clickedPoint ->
            if (checkIfValidClick()) {
                handleImageClick(clickedPoint, recyclerItemPresentationModel, frameView, imageView)
            }
        }

        addToItemsDisposable(recyclerItemPresentationModel.itemId, btnBin.clicks().subscribe ({
            showDeleteConfirmationDialog(WidgetListEventModel.WidgetRemoved(recyclerItemPresentationModel.widgetId,
                PersonalizeContextType.BUTTON))
        }, { error(it) }))

        // Add drag and drop features
        if (recyclerItemPresentationModel.imageDragEnabled && presentationModel.totalNumberOfImages > 1) {
            val imvPhoto = pageRootView.findViewById<CustomImageView>(R.id.imvPhoto)
            val widgetFrame = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)

            val mediaRenderer = MediaRenderer(context)
            val widgetRenderer = WidgetRenderer(context, faceCentering)

            DragAndDropManager.initImageDragAndDrop(widgetRenderer, mediaRenderer, imvPhoto, recyclerItemPresentationModel, widgetFrame,
                { recycler.handleScrollOnDragOnItem(it, pageRootView) },
                { publishEvent(WidgetListEventModel.SwapImages(it.widgetFromId, it.widgetImageAreaIdFrom, it.widgetToId, it.widgetImageAreaIdTo)) })
        }
    }

    /**
     * Hides toolbar commands that cannot act on this widget. Color commands stay only if the
     * widget has a "color" option whose elementId starts with "userbkcolor", ignoring case. Image
     * commands need at least one image, and "movePhotoCalendar" also needs more than one widget in
     * the list. For example, a lone widget without images keeps none of edit, replace, shuffle or
     * movePhotoCalendar.
     */
    protected open fun initToolbar(view: DynamicButtonsView, widgetModel: WidgetPresentationModel) {
        val dynamicModel = widgetModel.dynamicCommands
        view.setValues(
            dynamicModel.copy(data = dynamicModel.data.filter { model ->
                !shouldBeRemoved(model, arrayOf("changeColor", "backgroundColor")) {
                    widgetModel.widgetOptions.any { it.elementId.lowercase().startsWith("userbkcolor") && it.optionType == "color" } }
                &&
                !shouldBeRemoved(model, arrayOf("edit", "replace", "shuffle", "movePhotoCalendar")) {
                    widgetModel.widgetImages.isNotEmpty() }
                &&
                !shouldBeRemoved(model, arrayOf("movePhotoCalendar")) {
                    presentationModel.widgets.size > 1 }
            }),
            widgetModel.quantity,
            DynamicButtonsViewSize.STANDARD,
            widgetModel.queryFilterMap)
    }

    /**
     * Removes a command only when its code is in the list and the condition is false. Because of
     * && short-circuiting, the condition runs only for matching codes.
     */
    private fun shouldBeRemoved(model:ButtonItemPresentationModel, codes: Array<out String>, function: () -> Boolean) =
        codes.contains(model.code) && !function.invoke()

    /**
     * CallEventForLookup is published for every button before the code-specific action, and a null
     * code throws at that point. After any code, including ones not listed, the whole toolbar view
     * is disabled.
     */
    protected open fun dynamicToolbarItemClicked(view: DynamicButtonsView, widgetModel: WidgetPresentationModel, buttonModel: ButtonItemPresentationModel) {
        Logger.logDebugMessage("event CallEventForLookup "+buttonModel.code)
        publishEvent(WidgetListEventModel.CallEventForLookup(buttonModel.code!!))
        when(buttonModel.code ?: "") {
            "backgroundColor",
            "changeColor" ->{
                val optionModel: WidgetOptionModel? = widgetModel.widgetOptions.find { it.elementId.lowercase().startsWith("userbkcolor") && it.optionType == "color" }
                if (optionModel != null) {
                    publishEvent(WidgetListEventModel.WidgetOptionClicked(widgetModel.widgetId, optionModel))
                }
            }
            "edit" -> {
                // "edit" and "replace" act on the first image only. The filter in initToolbar
                // hides both commands when the widget has no images.
                editAction(widgetModel.widgetId, widgetModel.widgetImages.first().widgetImageId)
            }
            "replace" -> {
                EventLogger.logEvent(LogEvent.PersonalizeDynamicbuttonReplaceImage(EventLoggerSharedState.productViewId?.toString() ?: ""))
                replaceAction(widgetModel.widgetId, widgetModel.widgetImages.first().widgetImageId)
            }
            "shuffle" -> {
                publishEvent(WidgetListEventModel.ShuffleWidgetImages(widgetModel.widgetId))
            }
            "size",
            "model",
            "sideColor",
            "frameColor",
            "passepartout",
            "format",
            "quantity",
            "color" -> {
                // Option buttons are debounced with the same timer as image taps. The lookup path
                // is the last URL segment with any query removed. For example,
                // "…/lookups/sizes?x=1" yields "sizes".
                if (checkIfValidClick()) {
                    var uriPath = buttonModel.lookupUrl.split("/").last()
                    Logger.logDebugMessage("widget option selection toolbarDynamicView.setClickListener")
                    if (uriPath.contains("?")) {
                        uriPath = uriPath.split("?").first()
                    }
                    publishEvent(
                        WidgetListEventModel.FetchWidgetLookups(
                            buttonModel.title,
                            widgetModel.widgetId,
                            uriPath,
                            buttonModel.code!!,
                            buttonModel.lookupId!!,
                            widgetModel.dynamicCommands.dynamicPersonalizationId!!,
                            buttonModel.showPrices
                        )
                    )
                }
            }
        }
        view.setEnabled(false)
    }

    /**
     * For more than one widget, a disclaimer row is inserted at position 0; its flag is true when
     * all widgets together hold more than one image. A single widget instead switches the model
     * into edit mode.
     */
    override fun updateView(presentationModel: WidgetListPresentationModel) {
        super.updateView(presentationModel)
        if (presentationModel.widgets.size > 1) {
            groupAdapter.add(0, WidgetListDisclaimerCheckFacesItem(presentationModel.widgets.flatMap { it.widgetImages }.size > 1))
        } else {
            updateModel(presentationModel.copy(isInEditMode = true))
        }
        btnAddPicture.visibility = if (presentationModel.canAddImages) View.VISIBLE else View.GONE

        val txvNumberOfPhotos =
            rootView.findViewById<TextView>(R.id.txvNumberOfPhotos)
        // The photo counter counts images across all widgets. Exactly one image uses the singular
        // string, and every other count, zero included, uses the plural form.
        val numberOfImagesSelected = presentationModel.widgets.flatMap { it.widgetImages }.size
        val textLabel = getString(if (numberOfImagesSelected == 1)
                                    R.string.gallery_selected_image_number1
                                  else
                                    R.string.gallery_selected_image_number)
        txvNumberOfPhotos.text = String.format(textLabel, numberOfImagesSelected)

        if (presentationModel.widgets.any { it.imageDragEnabled }) {
            DragAndDropManager.setScrollDuringDrag(recycler)
        }
        // With no widgets the rest is skipped. Despite the name, the value is simply true when
        // the first widget is not a classic print. isBox is only logged.
        val firstWidget = presentationModel.widgets.firstOrNull() ?: return
        val isClassicAndNotBox = !ConfiguratorUtils.isClassicPrint(firstWidget.queryFilterMap)
        val isBox = ConfiguratorUtils.isBox(firstWidget.queryFilterMap)
        Logger.logDebugMessage("media place ${presentationModel.productType} $isClassicAndNotBox ${presentationModel.addDatePlaceTextSelected} $isBox")
        // The prompt to add date and place text is published only for prints whose first widget is
        // not a classic print, when no choice has been made yet and the list is not in edit mode.
        if (presentationModel.productType == ProductType.PRINTS && isClassicAndNotBox) {
             if (presentationModel.addDatePlaceTextSelected == null && !presentationModel.isInEditMode) {
                 publishEvent(WidgetListEventModel.ShowAddDataPlaceText)
             }
         }
    }

    /**
     * Records the current time on every call, even for rejected clicks. This means steady tapping
     * keeps being ignored. For example, taps at 0, 500 and 1200 ms accept only the first, and the
     * next tap is accepted only after a gap of 1000 ms or more.
     */
    private fun checkIfValidClick(): Boolean {
        val lastClickTime = mLastClickTime
        mLastClickTime = System.currentTimeMillis()
        Logger.logDebugMessage("widget option selection $mLastClickTime")
        if (mLastClickTime - lastClickTime < MIN_DELAY_MS) {
            Logger.logDebugMessage("widget option selection onClick Clicked too quickly: ignored")
            return false
        }
        return true
    }

    override fun showLayoutSelectionDialog(presentationModel: WidgetLayoutSelectionPresentationModel) {
    }
}
