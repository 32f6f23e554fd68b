/*
 * Runs the photobook personalize screen on top of the shared widget list: every widget is one row,
 * and row 0 is the cover while the others are page spreads. bindRecyclerItemView builds each row
 * by inflating a cover or page table and labelling it, then wiring its zoom, edit, background
 * colour, dynamic toolbar buttons, image or text taps and drag and drop. User actions leave as
 * WidgetListEventModel events through publishEvent. When a new model arrives, updateView adds a
 * disclaimer and a header at adapter positions 0 and 1 and a footer at the end, then rebinds any
 * open edit or swap dialog. editDialog, layoutSelectionDialog and the inherited swapDialog hold
 * the open dialogs between these calls.
 */
package com.norvelio.view.configurator.photobook.widgetlist

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.view.layoutChanges
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.log.Logger
import com.norvelio.model.configurator.WidgetListDisplayMode
import com.norvelio.presentation.catalog.ButtonItemPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookEditTablePresentationModel
import com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit.PhotobookItemsSwapPresentationModel
import com.norvelio.view.R
import com.norvelio.view.handleScrollOnDragOnItem
import com.norvelio.view.hide
import com.norvelio.view.show
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.common.dpAsPx
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.configurator.common.MediaRenderer
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.widgetlist.BaseWidgetListPreviewRecyclerView
import com.norvelio.view.configurator.common.widgetlist.CustomImageView
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsView
import com.norvelio.view.configurator.common.widgetlist.DynamicButtonsViewSize
import com.norvelio.view.configurator.common.widgetlist.ToolbarDynamicButtonListener
import com.norvelio.view.configurator.common.widgetlist.WidgetListDisclaimerCheckFacesItem
import com.norvelio.view.configurator.common.widgetlist.optionselection.OptionDialogsBuilder
import com.norvelio.view.configurator.photobook.PhotoBookViewUtils
import com.norvelio.view.configurator.photobook.widgetlist.optionselection.layout.WidgetListLayoutSelectionDialog
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.DragAndDropManager
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.PhotobookEditTableDialog
import com.norvelio.view.configurator.photobook.widgetlist.widgetedit.PhotobookSwapItemsDialog

import io.reactivex.Observable

import java.util.Locale

/**
 * The constructor arguments go unchanged to the base list; the photobook changes are made in init
 * and in the overrides below.
 */
class PhotoBookWidgetListPreviewRecyclerView(
    rootView: View,
    fragmentManager: FragmentManager,
    toolbar: Toolbar,
    onMenuCreated: Observable<Boolean>
) : BaseWidgetListPreviewRecyclerView(
    rootView, fragmentManager, toolbar, onMenuCreated
) {

    companion object {
        /**
         * showEditDialog stores the edited widget's id in the dialog's arguments under this key,
         * and bindEditDialog reads it back to find that widget in the current list.
         */
        private const val ARG_EDIT_DIALOG_WIDGET_ID = "ARG_EDIT_DIALOG_WIDGET_ID"

        /**
         * Layout resource of the screen, kept on the companion so it can be read without an
         * instance.
         */
        val layout = R.layout.configurator_list_widget_preview
    }

    /**
     * Set by showEditDialog and cleared when the dialog sends WidgetEditConfirmed; while it is
     * non-null, updateView rebinds it and the loading setter forwards to it.
     */
    private var editDialog: PhotobookEditTableDialog? = null
    /**
     * Holds the most recent layout dialog; each showLayoutSelectionDialog call replaces it.
     */
    private var layoutSelectionDialog: WidgetListLayoutSelectionDialog? = null
    /**
     * Width-to-height ratio of an unzoomed page table, for example 1074 / 1.82 = 590 px high;
     * performZoom also uses it as the zoom multiplier for the width.
     */
    private val screenHeightFactor = 1.82F

    init {
        // The add-picture button is hidden, so photos are added through the footer item and the
        // per-page addPhoto buttons instead.
        btnAddToCart.text = btnAddToCart.context.getString(R.string.configurator_proceed)
        btnAddPicture.hide()

        // Registers the recycler with DragAndDropManager before any row sets up image drag and
        // drop in bindRecyclerItemView.
        DragAndDropManager.setScrollDuringDrag(recycler)

        rootView.setBackgroundColor(
            ContextCompat.getColor(
                rootView.context,
                R.color.photobook_personalize_bg
            )
        )
        // The list is vertical and not reversed; the smoothScrollToPosition call in executeZoom
        // goes through this manager.
        recycler.layoutManager = SpeedyLinearLayoutManager(rootView.context, RecyclerView.VERTICAL, false)
    }

    override fun registerObservers() {
        super.registerObservers()
        // The display-mode button asks for a mode change without scrolling, while a page's edit
        // button passes true.
        addToDisposable(
            btnDisplayMode.clicks()
                .subscribe({ displayModeClicked(false) },
                    ::error
                )
        )
    }

    /**
     * Every row uses the same layout; cover and page differ only in the table that
     * bindRecyclerItemView inflates into it.
     */
    override fun getRecyclerItemLayoutId(recyclerItemPresentationModel: WidgetPresentationModel): Int {
        return R.layout.configurator_item_photobook_widget_preview
    }

    override fun getPresentationModelItems(): List<WidgetPresentationModel> {
        // The rows come straight from the widgets, so here index 0 is the cover, and the header
        // items that updateView adds are not counted.
        return presentationModel.widgets
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // The same xxxs size is passed for both spacing arguments.
        return VerticalRecylerItemDecoration(
            context.resources.getDimensionPixelSize(R.dimen.size_xxxs),
            context.resources.getDimensionPixelSize(R.dimen.size_xxxs)
        )
    }

    override var loading: Boolean
        get() = super.loading
        set(value) {
            super.loading = value
            // When no edit dialog is open the safe call does nothing; otherwise the dialog shows
            // the same loading state as the list.
            editDialog?.innerView?.loading = value
        }

    override fun bindRecyclerItemView(
        pageRootView: View,
        recyclerItemPresentationModel: WidgetPresentationModel
    ) {
        // Local to each bind and captured by the closures below, so a rebound row always starts
        // unzoomed.
        var isZoomMode = false

        // Row width in pixels, used for both the table size and the zoom sizes.
        val screenWidth: Int = context.resources.displayMetrics.widthPixels - 6

        // Clearing the container first stops a recycled row from stacking a second table; the
        // svgFileType!! call throws if the type is null.
        pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer).removeAllViews()
        val inflater = LayoutInflater.from(context)
        // Inflating with the container as root attaches the cover or page table directly into it.
        inflater.inflate(
            if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.svgFileType!!)) {
                R.layout.configurator_photobook_table_cover_w_shadow
            } else {
                R.layout.configurator_photobook_table_w_shadow
            },
            pageRootView.findViewById<ViewGroup>(R.id.nestedTableContainer)
        )

        val imageFrame = pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame)
        val imvPhoto = pageRootView.findViewById<CustomImageView>(R.id.imvPhoto)
        val loaderImage = pageRootView.findViewById<FrameLayout>(R.id.imageLoader)
        val txtWidgetName = pageRootView.findViewById<TextView>(R.id.txtWidgetName)
        val btnZoom = pageRootView.findViewById<ImageButton>(R.id.btnZoom)
        val btnEdit = pageRootView.findViewById<ImageButton>(R.id.btnEditWidget)
        val btnChangeBackgroundColor =
            pageRootView.findViewById<ImageButton>(R.id.btnChangeBackgroundColor)
        val toolbarDynamicButtonsView =
            pageRootView.findViewById<DynamicButtonsView>(R.id.toolbarDynamic)
        val scrollViewButtons = pageRootView.findViewById<HorizontalScrollView>(R.id.scrollView)
        val layoutBottomContainer =
            pageRootView.findViewById<ConstraintLayout>(R.id.bottomContainer)
        btnEdit.show()

        // The subscription is grouped under the row's itemId together with the row's other
        // subscriptions.
        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            displayModeBehaviorSubject.subscribe(
                {
                    when (it) {
                        WidgetListDisplayMode.PREVIEW -> {
                            // PREVIEW fades the bottom bar to alpha 0 over 500 ms, shrinks its
                            // height to 0, and only sets it GONE once the animation ends.
                            layoutBottomContainer.animate()
                                .alpha(0f).duration = 500
                            changeViewSizeWithAnimation(
                                layoutBottomContainer,
                                layoutBottomContainer.width,
                                0,
                                isVertical = true,
                                doOnEnd = {
                                    layoutBottomContainer.visibility = View.GONE
                                }
                            )
                        }
                        WidgetListDisplayMode.EDIT -> {
                            // EDIT makes the bar VISIBLE when the animation starts, then fades it
                            // in and grows it to 90 dp; any other mode leaves the bar as it is.
                            layoutBottomContainer.animate()
                                .alpha(1f).duration = 500
                            changeViewSizeWithAnimation(
                                layoutBottomContainer,
                                layoutBottomContainer.width,
                                90.dpAsPx,
                                isVertical = true,
                                doOnStart = {
                                    layoutBottomContainer.visibility = View.VISIBLE
                                }
                            )
                        }
                        else -> Unit
                    }
                },
                ::error
            )
        )


        if (recyclerItemPresentationModel.isSvgProduction) {
            // Only SVG production pages get the xss side margins; reassigning the layout params
            // applies the change.
            val lp = imageFrame.layoutParams as ConstraintLayout.LayoutParams
            lp.leftMargin = context.resources.getDimensionPixelSize(R.dimen.size_xss)
            lp.rightMargin = context.resources.getDimensionPixelSize(R.dimen.size_xss)
            imageFrame.layoutParams = lp
        }

        // The helper is given the frame's own layout params object, so the background and ratio it
        // sets apply to imageFrame directly.
        PhotoBookViewUtils.initializePhotobookWidgetBackgroundAndRatio(
            recyclerItemPresentationModel.svgFileType!!,
            recyclerItemPresentationModel.queryFilterMap,
            imageFrame.layoutParams as ConstraintLayout.LayoutParams
        )

        // The position is looked up by widgetId in the current list rather than taken from the
        // adapter position.
        val position =
            getPresentationModelItems().indexOfFirst { it.widgetId == recyclerItemPresentationModel.widgetId }

        if (position == 0) {
            btnZoom.visibility = View.INVISIBLE
            txtWidgetName.text = context.getString(R.string.configurator_photobook_cover)
        } else {
            btnZoom.visibility = View.VISIBLE
            // Labels for a list of 6 widgets: position 1 gives page 1, position 3 gives pages 4–5,
            // and the last position, 5, gives page (5−1)·2 = 8; position 1 is checked before the
            // last-position branch.
            val label = when (position) {
                1 -> {
                    "${
                        String.format(
                            context.getString(R.string.configurator_photobook_page),
                            position
                        )
                    }"
                }
                presentationModel.widgets.size - 1 -> {
                    "${
                        String.format(
                            context.getString(R.string.configurator_photobook_page),
                            (position - 1) * 2
                        )
                    }"
                }
                else -> {
                    "${
                        String.format(
                            context.getString(R.string.configurator_photobook_page_from_to),
                            (position - 1) * 2,
                            (position - 1) * 2 + 1
                        )
                    }"
                }
            }


            txtWidgetName.text = label
        }
        // Only the last row hides its separator.
        if (position == getPresentationModelItems().size - 1) {
            pageRootView.findViewById<View>(R.id.widgetSeparator).hide()
        } else {
            pageRootView.findViewById<View>(R.id.widgetSeparator).show()
        }

        // A zoomed table shows the zoom-out icon and an unzoomed one shows zoom-in.
        fun updateZoomIcon() {
            btnZoom.setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    if (isZoomMode) R.drawable.ic_zoom_out else R.drawable.ic_zoom_in
                )
            )
        }

        fun executeZoom() {
            updateZoomIcon()
            performZoom(
                pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer),
                pageRootView.findViewById<LinearLayout>(R.id.nestedLinearLayout),
                isZoomMode,
                screenWidth
            )
            // updateView puts the disclaimer and the header at adapter positions 0 and 1, so
            // widget position p sits at adapter position p + 2.
            recycler.layoutManager?.smoothScrollToPosition(
                recycler, RecyclerView.State(), position + 2
            )
        }

        updateZoomIcon()

        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            btnZoom.clicks()
                .subscribe(
                    {
                        // The flag is toggled before executeZoom, which reads it for both the icon
                        // and the new size.
                        isZoomMode = !isZoomMode
                        executeZoom()
                    },
                    ::error
                )
        )

        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            btnEdit.clicks()
                .subscribe(
                    {
                        // First the display mode is switched with scrolling, then the page table
                        // of this widget is opened.
                        displayModeClicked(true)
                        showEditDialog(recyclerItemPresentationModel.widgetId)
                    },
                    ::error
                )
        )

        // Draws the widget now; the layoutChanges subscription below draws it again whenever the
        // frame's size changes.
        renderWidget(
            recyclerItemPresentationModel,
            imvPhoto,
            imageFrame,
            loaderImage
        )

        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            imageFrame.layoutChanges().subscribe(
                {
                    Logger.logDebugMessage("WL: id:${recyclerItemPresentationModel.itemId} LAYOUT_CHANGES")
                    renderWidget(
                        recyclerItemPresentationModel,
                        imvPhoto,
                        imageFrame,
                        loaderImage
                    )
                },
                ::error
            )
        )

        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer).layoutChanges().subscribe(
                {
                    // For a 1074 px width, the integer division runs first, so a cover is 268 ×
                    // 3.45 = 924 px high; a page is 1074 / 1.82 = 590 px.
                    val heightScreen =
                        if (ConfiguratorUtils.isFileTypeCover(recyclerItemPresentationModel.svgFileType!!))
                        {
                            screenWidth / 4 * 3.45
                        }
                        else
                        {
                            screenWidth / screenHeightFactor
                        }

                    pageRootView.findViewById<ConstraintLayout>(R.id.nestedTableContainer)
                        .layoutParams =
                        LinearLayout.LayoutParams(
                            screenWidth,
                            heightScreen.toInt()
                        )

                    pageRootView.findViewById<LinearLayout>(R.id.nestedLinearLayout)
                        .layoutParams =
                        FrameLayout.LayoutParams(
                            screenWidth,
                            heightScreen.toInt()
                        )
                    // Registered again on every layout change so the listener captures the current
                    // isZoomMode, which sets the tap offset in handleImageClick.
                    initWidgetClickListener(
                        imageFrame,
                        imvPhoto,
                        recyclerItemPresentationModel,
                        isZoomMode
                    )
                    // Only the first page, while zoomed, scrolls its button strip all the way to
                    // the right.
                    if (position == 1 && isZoomMode) {
                        scrollViewButtons.fullScroll(View.FOCUS_RIGHT)
                    }
                },
                ::error
            )
        )

        initToolbarAndChangeBackgroundColorButton(
            recyclerItemPresentationModel,
            toolbarDynamicButtonsView,
            btnChangeBackgroundColor
        )

        toolbarDynamicButtonsView.setClickListener(object : ToolbarDynamicButtonListener {
            override fun onclick(it: ButtonItemPresentationModel) {
                // A null code is sent as an empty string, which matches no branch in
                // performClickOnDynamicButton but still publishes CallEventForLookup.
                performClickOnDynamicButton(recyclerItemPresentationModel, it.code ?: "")
            }

            // The quantity callbacks do nothing on this screen.
            override fun onClickQuantityMinus(quantity: Int) {
            }

            override fun onClickQuantityPlus(quantity: Int) {
            }
        })

        addToItemsDisposable(
            recyclerItemPresentationModel.itemId,
            btnChangeBackgroundColor.clicks().subscribe(
                {
                    changeBackgroundColor(recyclerItemPresentationModel)
                },
                ::error
            )
        )

        // Each bind builds a new WidgetRenderer with faceCentering and a new MediaRenderer; the
        // first callback scrolls the list while an image is dragged over a row.
        DragAndDropManager.initImageDragAndDrop(
            WidgetRenderer(
                context,
                faceCentering
            ),
            MediaRenderer(
                context
            ),
            pageRootView.findViewById<CustomImageView>(R.id.imvPhoto),
            recyclerItemPresentationModel,
            pageRootView.findViewById<ConstraintLayout>(R.id.imageFrame),
            { itemPosition -> recycler.handleScrollOnDragOnItem(itemPosition, pageRootView) },
            {
                // A drop becomes one SwapImages event that carries the source and target widget
                // ids and image area ids.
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
     * Filters the widget's dynamic commands for the row toolbar and shows or hides the background
     * colour button.
     */
    private fun initToolbarAndChangeBackgroundColorButton(
        widget: WidgetPresentationModel,
        toolbarDynamic: DynamicButtonsView,
        btnChangeBackgroundColor: ImageButton
    ) {
        toolbarDynamic.removeAllViews()

        val coverFile = ConfiguratorUtils.isFileTypeCover(widget.svgFileType!!)
        var listDynamicCommands = mutableListOf<ButtonItemPresentationModel>()

        // The first text whose lower-cased textId starts with "usertext"; a null textId makes the
        // !! throw.
        val userTextWidget =
            widget.widgetTexts?.firstOrNull { it.textId!!.lowercase(Locale.getDefault()).startsWith("usertext") }

        // The cover keeps only movePhoto, coverAddPhoto, coverChangeLayout, and coverEditText when
        // there is a user text, in their data order; null data leaves the list empty.
        if (coverFile) {
            widget.dynamicCommands.data?.forEach {
                when (it.code) {
                    "movePhoto" -> listDynamicCommands.add(it)
                    "coverAddPhoto" -> listDynamicCommands.add(it)
                    "coverEditText" -> if (userTextWidget != null) listDynamicCommands.add(it)
                    "coverChangeLayout" -> listDynamicCommands.add(it)
                }
            }
        }
        else {
            // A page drops the cover-only codes and changeColor, and editText when there is no
            // user text. For example, [shuffle, editText, changeColor, addPhoto] with no user text
            // gives [shuffle, addPhoto]. Here null data throws.
            listDynamicCommands = widget.dynamicCommands.data?.filter { item: ButtonItemPresentationModel ->
                item.code != "coverAddPhoto"
                        && item.code != "coverChangeLayout"
                        && item.code != "changeColor"
                        && item.code != "coverEditText"
                        && !(item.code == "editText" && userTextWidget == null)
            }!!.toMutableList()
        }

        // The toolbar gets a copy of dynamicCommands with the filtered data, so the widget's own
        // command list is left as it was.
        toolbarDynamic.setValues(
            toolbarDynamic = widget.dynamicCommands.copy(data = listDynamicCommands),
            quantity = widget.quantity,
            viewSize = DynamicButtonsViewSize.SMALL,
            queryFilterMap = widget.queryFilterMap
        )

        // Same predicate as changeBackgroundColor: the button shows only when an option of type
        // "color" has an elementId starting with "userbkcolor".
        widget.widgetOptions.firstOrNull {
            it.elementId!!.lowercase(Locale.getDefault()).startsWith("userbkcolor") && it.optionType == "color"
        }.let {
            btnChangeBackgroundColor.visibility = if (it == null) View.GONE else View.VISIBLE
        }
    }

    private fun performClickOnDynamicButton(widget: WidgetPresentationModel, code: String) {
        // CallEventForLookup is published for every code, including codes that no branch below
        // handles.
        Logger.logDebugMessage("event " + "CallEventForLookup" + " " + code)
        publishEvent(WidgetListEventModel.CallEventForLookup(code))

        when (code) {
            "shuffle" -> publishEvent(
                WidgetListEventModel.ShuffleWidgetImages(
                    widget.widgetId
                )
            )

            "coverEditText" -> {
                showEditText(widget)
            }

            "movePhoto" -> {
                // The swap dialog's starting position is the widget index minus one, for example 2
                // for the widget at index 3.
                publishEvent(
                    WidgetListEventModel.ShowSwapItemsDialog(
                        presentationModel.widgets.indexOf(
                            widget
                        ) - 1
                    )
                )
            }

            "editText" -> {
                // With exactly one text it is edited directly; with none or with several, the
                // add-text dialog is requested instead.
                if (widget.widgetTexts.size == 1) {
                    showEditText(widget)
                } else {
                    publishEvent(
                        WidgetListEventModel.ShowAddTextDialog(
                            widget
                        )
                    )
                }
            }

            "coverChangeLayout", "changeLayout" -> {
                // The cover and page layout codes both publish the same FetchWidgetLayouts event
                // with true.
                publishEvent(
                    WidgetListEventModel.FetchWidgetLayouts(
                        widget.widgetId, true
                    )
                )
            }

            "addPhoto", "coverAddPhoto" -> {
                // When the widget cannot take more images, a notice is shown and no event is
                // published.
                if (!widget.canAddImages) {
                    showMaxNumberOfPictureReachedMessage()
                    return
                }
                publishEvent(
                    WidgetListEventModel.StartAddImagesToWidgetFlow(
                        widget.widgetId
                    )
                )
            }
        }
    }

    private fun showEditText(model: WidgetPresentationModel) {
        // Only the first text is used, with false as the last flag (handleImageClick passes true);
        // a widget with no texts publishes nothing.
        model.widgetTexts.firstOrNull()?.let {
            publishEvent(
                WidgetListEventModel.WidgetTextClicked(
                    model.widgetId,
                    it,
                    false
                )
            )
        }
    }

    private fun changeBackgroundColor(widget: WidgetPresentationModel) {
        // Same predicate as the visibility check in initToolbarAndChangeBackgroundColorButton;
        // when no such option exists, nothing happens.
        val widgetOption = widget.widgetOptions.firstOrNull {
            it.elementId!!.lowercase(Locale.getDefault()).startsWith("userbkcolor") && it.optionType == "color"
        }
        if (widgetOption != null) {
            publishEvent(
                WidgetListEventModel.WidgetOptionClicked(
                    widget.widgetId,
                    widgetOption!!
                )
            )
        }

    }

    /**
     * Animates the table container and its inner layout to the zoomed or normal size of a page
     * table.
     */
    private fun performZoom(
        nestedTableContainer: View,
        innerView: View,
        isZoomActive: Boolean,
        screenWidth: Int
    ) {

        // For screenWidth 1074, zoomed gives 1954 × (1954 / 1.95) = 1954 × 1002 px, and unzoomed
        // gives 1074 × 590 px.
        val newScreenWidth = if (isZoomActive) (screenWidth * screenHeightFactor).toInt() else screenWidth
        val newScreenHeight =
            if (isZoomActive) (newScreenWidth / 1.95).toInt() else (newScreenWidth / screenHeightFactor).toInt()
        // The container and the inner view get the same target size but different isVertical
        // values.
        changeViewSizeWithAnimation(
            nestedTableContainer,
            newScreenWidth,
            newScreenHeight,
            isVertical = false
        )

        changeViewSizeWithAnimation(
            innerView,
            newScreenWidth,
            newScreenHeight,
            isVertical = true
        )
    }

    private fun initWidgetClickListener(
        imageFrame: ConstraintLayout,
        imvPhoto: CustomImageView,
        widget: WidgetPresentationModel,
        isZoomEnabled: Boolean
    ) {
        // The zoom flag passed in is the value captured at the last layout change of the table
        // container.
        imvPhoto.setOnClickListenerWithPoint {
            handleImageClick(widget, it, imageFrame, imvPhoto, isZoomEnabled)
        }
    }

    private fun handleImageClick(
        widget: WidgetPresentationModel,
        clickedPoint: PointF,
        imageFrame: ConstraintLayout,
        imvPhoto: CustomImageView,
        isZoomEnabled: Boolean
    ) {
        // Changes the PointF in place, moving the tap down by 75 px when zoomed or 30 px otherwise
        // before the hit test.
        clickedPoint.y += if (isZoomEnabled) 75 else 30

        // A renderer with null as its second argument is built here only to find which image or
        // text area was tapped.
        val interactionResultItem =
            WidgetRenderer(context, null).checkInteractiveArea(
                widget,
                imageFrame,
                imvPhoto,
                clickedPoint
            )

        Logger.logDebugMessage("ELEMENT: $interactionResultItem")

        when (interactionResultItem) {
            is WidgetRenderer.WidgetInteractionResultItem.Image -> {
                // The image is matched by its productUserImageAreaId; if no image matches, or it
                // has no widgetImageId, the tap is ignored.
                val widgetImage =
                    widget.widgetImages.firstOrNull { it.productUserImageAreaId == interactionResultItem.itemId }
                        ?: return

                publishEvent(
                    WidgetListEventModel.WidgetEdit(
                        widget.widgetId,
                        widgetImage.widgetImageId ?: return,
                        PersonalizeContextType.BOTTOMSHEET
                    )
                )
            }
            is WidgetRenderer.WidgetInteractionResultItem.Text -> {
                // An id containing "placeholder" is reduced to its last underscore-separated part,
                // for example "placeholder_title" becomes "title".
                val textId = if (interactionResultItem.itemId.contains("placeholder")) {
                    interactionResultItem.itemId.split("_").last()
                } else {
                    interactionResultItem.itemId
                }

                val widgetText =
                    widget.widgetTexts.firstOrNull { it.textId == textId } ?: return

                publishEvent(
                    WidgetListEventModel.WidgetTextClicked(
                        widget.widgetId,
                        widgetText,
                        true
                    )
                )
            }
            else -> {
                //do nothing
            }
        }
    }


    override fun updateView(presentationModel: WidgetListPresentationModel) {
        // The base class fills the adapter first, so the inserts at 0 and 1 below put the extra
        // rows ahead of every widget row.
        super.updateView(presentationModel)
        recycler.setBackgroundColor(context.getColor(R.color.line_divider))
        // Counts every image of every widget; the disclaimer flag is true only when that count is
        // greater than one.
        val photosCount = presentationModel.widgets.map { widgetModel -> widgetModel.widgetImages }
            .fold(listOf<WidgetImageModel>()) { widgetImages, fromWidget ->
                widgetImages + fromWidget
            }.count()

        groupAdapter.add(0,
            WidgetListDisclaimerCheckFacesItem(
                photosCount > 1
            )
        )

        // A null orientationName is shown as an empty string.
        val orientationNameFake: String = presentationModel.orientationName ?: ""

        val totalImages = presentationModel.widgets.map { widgetModel -> widgetModel.widgetImages }
            .fold(listOf<WidgetImageModel>()) { widgetImages, fromWidget ->
                widgetImages + fromWidget
            }.count()

        groupAdapter.add(
            1,
            PhotobookWidgetListHeaderItem(
                formatName = orientationNameFake,
                layoutName = "Prova",
                numberOfPhotos = totalImages
            )
        )

        // The footer is added last, after all widget rows, and its action starts the add-images
        // flow.
        val photoBookFooter = PhotobookWidgetListFooterItem {
            publishEvent(WidgetListEventModel.StartAddImagesFlow)
        }

        groupAdapter.add(photoBookFooter)

        rootView.findViewById<TextView>(R.id.txvNumberOfPhotos).text =
            presentationModel.numberOfPages?.let {
                String.format(getString(R.string.configurator_photobook_pages_number), it.toInt())
            }
                ?: String.format(
                    getString(
                        if (presentationModel.totalNumberOfImages == 1) R.string.gallery_selected_image_number1
                        else R.string.gallery_selected_image_number
                    ),
                    presentationModel.totalNumberOfImages
                )

        rootView.findViewById<TextView>(R.id.txvTotalPrice).text =
            presentationModel.widgets.first().publicUnitFormattedPrice
        rootView.findViewById<TextView>(R.id.txvTotalPrice).visibility = View.VISIBLE

        // Any open edit dialog and swap dialog are rebound to the new widgets; the swap dialog
        // gets a null starting position.
        bindEditDialog()
        (swapDialog as? PhotobookSwapItemsDialog)?.bind(
            PhotobookItemsSwapPresentationModel(
                null,
                presentationModel.widgets
            )
        )
    }

    private fun displayModeClicked(scrollToWidget: Boolean) {
        // true scrolls to the widget when the mode changes; the display-mode button passes false.
        publishEvent(WidgetListEventModel.ChangeWidgetListDisplayMode(scrollToWidget))
    }

    private fun showLayoutSelectionDialog(title: String) {
        // The new dialog replaces the stored one and is shown under the "layout_dialog" tag.
        layoutSelectionDialog = OptionDialogsBuilder.getLayoutSelectionDialog(title)
            .apply {
                show(this@PhotoBookWidgetListPreviewRecyclerView.fragmentManager, "layout_dialog")
            }
    }

    override fun showLayoutSelectionDialog(presentationModel: WidgetLayoutSelectionPresentationModel) {
        val title =  rootView.context.getString(R.string.photobook_change_layout)
        showLayoutSelectionDialog(title)

        layoutSelectionDialog?.let { dialog ->
            dialog.bind(presentationModel)
            dialog.enablePhotobookBackground = presentationModel.enablePhotobookBackground
            // Each event the dialog emits is forwarded and then closes the dialog, so one choice
            // ends the selection.
            addToDisposable(
                dialog.eventsObservable.subscribe(
                    {
                        publishEvent(it)
                        dialog.dismiss()
                    },
                    ::error
                )
            )
        }
    }

    override fun showSwapItemsDialog(startingPosition: Int) {
        // The dialog is shown first and then bound with the starting position and the current
        // widgets.
        val dialog = PhotobookSwapItemsDialog().also {
            it.show(fragmentManager, "move")
            it.bind(
                PhotobookItemsSwapPresentationModel(
                    startingPosition,
                    presentationModel.widgets
                )
            )
        }

        subscribeSuccess(dialog.eventsObservable) {
            when (it) {
                is WidgetListEventModel.ChangeWidgetPosition -> {
                    publishEvent(
                        WidgetListEventModel.ChangeWidgetPosition(
                            it.widgetId,
                            it.newPosition
                        )
                    )
                }
                is WidgetListEventModel.CloseSwapping -> {
                    // Closing clears swapDialog so that updateView stops rebinding it; all other
                    // events are forwarded as they are.
                    dialog.dismiss()
                    swapDialog = null
                }
                else -> it
                    .also { publishEvent(it) }
            }
        }

        // Kept so that updateView can rebind the dialog with fresh widgets while it is open.
        swapDialog = dialog
    }

    override fun getImageOptionsDialogTitle(widgetId: String, widgetImageId: String): String {
        // Finds the widget that holds the image; only index 0, the cover, gets the cover title,
        // and all other cases, including not found (-1), use the base title.
        val widgetIndex = presentationModel.widgets.indexOfFirst { widget ->
            widget.widgetImages.any {
                it.widgetImageId == widgetImageId
            }
        }

        return if (widgetIndex == 0) {
            getString(R.string.configurator_photobook_cover_options)
        } else {
            super.getImageOptionsDialogTitle(widgetId, widgetImageId)
        }
    }

    override fun showSavedProjectDialog() {
        showSavedProject()
    }


    private fun showSavedProject() {
        NotificationDialog(
            NotificationDialogPresentationModel(
                image = ImageType.Locale(R.drawable.image_save_phootbooks),
                title = rootView.context.getString(R.string.photobook_project_stored_dialog_title),
                description = rootView.context.getString(R.string.photobook_project_stored_dialog_description),
                btnText = rootView.context.getString(R.string.auth_reset_password_ok)
            )
        ).show(fragmentManager, "photobook_project_stored")
    }

    /**
     * Opens the page table of [widgetId]. Its events go on to the presenter; its close button
     * closes it and stops the rebinding in updateView.
     */
    private fun showEditDialog(widgetId: String) {
        // The widget id goes into the dialog's arguments, where bindEditDialog looks it up.
        val dialog = PhotobookEditTableDialog().apply {
            arguments = Bundle().apply { putString(ARG_EDIT_DIALOG_WIDGET_ID, widgetId) }
            show(this@PhotoBookWidgetListPreviewRecyclerView.fragmentManager, "edit_table")
        }
        editDialog = dialog
        // Binds right away so the dialog has its first model before any updateView arrives.
        bindEditDialog()
        subscribeSuccess(dialog.eventsObservable) {
            if (it is WidgetListEventModel.WidgetEditConfirmed) {
                dialog.dismiss()
                // Clearing the field also stops the loading setter from forwarding to the closed
                // dialog.
                editDialog = null
            } else if (it is WidgetListEventModel.StartSwap) {
                // The table's "Move photo" opens the swap dialog at its spread, as the list's does
                publishEvent(WidgetListEventModel.ShowSwapItemsDialog(getPresentationModelItems().indexOfFirst { item -> item.widgetId == widgetId } - 1))
            } else {
                publishEvent(it)
            }
        }
    }

    private fun bindEditDialog() {
        // Does nothing when no dialog is open, when it has no stored id, or when that widget is no
        // longer in the list.
        editDialog?.let { dlg ->
            dlg.arguments?.getString(ARG_EDIT_DIALOG_WIDGET_ID)?.let { widgetId ->
                getPresentationModelItems().let {
                    it.find { item -> item.widgetId == widgetId }?.let {
                        // tableNumber is the widget's list index, so the cover is 0, and the
                        // dialog also gets the full widget list.
                        dlg.bind(
                            PhotobookEditTablePresentationModel(
                                tableNumber = getPresentationModelItems().indexOf(it),
                                widget = it.copy(dynamicCommands = it.dynamicCommands),
                                widgets = getPresentationModelItems()
                            )
                        )
                    }
                }
            }
        }
    }

    private fun showMaxNumberOfPictureReachedMessage() {
        // Shown when addPhoto or coverAddPhoto is used on a widget that cannot take more images.
        NotificationDialog(
            NotificationDialogPresentationModel(
                title = getString(R.string.configurator_photobook_table_max_number_picture_reached_message_title),
                description = getString(R.string.configurator_photobook_table_max_number_picture_reached_message_description)
            )
        )
            .show(
                fragmentManager,
                "max_number_picture_reached"
            )
    }
}
