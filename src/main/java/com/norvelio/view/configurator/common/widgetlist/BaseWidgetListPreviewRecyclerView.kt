/*
 * Shows the widgets of a product being personalized in a recycler list, and turns user actions
 * into WidgetListEventModel events through publishEvent. updateView and updateModel refresh the
 * shared presentationModel. Most other members read it, so they must not run before a model is
 * set, apart from showTutorial and goBackOnViewTree, which check for that. The dialog methods each
 * show a dialog through fragmentManager and map its events back into list events. Most of them
 * then dismiss it. Several of them share dialogCloseAction so that opening one closes the dialog
 * opened before it. Display mode changes go to displayModeBehaviorSubject so that subclasses can
 * react.
 */
package com.norvelio.view.configurator.common.widgetlist

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.configurator.FaceCenteringInterface
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.InvalidRefreshedMediaThrowable
import com.norvelio.core.media.MediaFilterType
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import com.norvelio.presentation.checkout.dialogs.ChangesWillBeLostPresentationModel
import com.norvelio.presentation.checkout.dialogs.NotificationDialogPresentationModel
import com.norvelio.presentation.checkout.dialogs.ProceedOrNotDialogPresentationModel
import com.norvelio.presentation.common.presentationmodel.ImageType
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.ProductSwapItemsDialogInterface
import com.norvelio.presentation.configurator.common.widgetlist.WidgetAspectRatio
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListEventModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.WidgetListViewInterface
import com.norvelio.presentation.configurator.common.widgetlist.adddataplacetext.WidgetAddDataPlaceTextEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection.WidgetBackgroundColorSelectionEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.deletewidget.WidgetDeleteEventModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup.WidgetLookupSelectionPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization.WidgetTextCustomizeEventModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModel
import com.norvelio.view.R
import com.norvelio.view.common.dialogs.NotificationDialog
import com.norvelio.view.common.recycler.BaseRecyclerView
import com.norvelio.view.common.recycler.VerticalRecylerItemDecoration
import com.norvelio.view.configurator.common.WidgetRenderer
import com.norvelio.view.configurator.common.facecentering.FaceCentering
import com.norvelio.view.configurator.common.widgetlist.optionselection.OptionDialogsBuilder
import com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection.ConfiguratorColor
import com.norvelio.view.configurator.common.widgetlist.tutorial.TutorialBottomSheetDialog
import com.norvelio.view.configurator.common.widgetlist.upselling.SellingDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

abstract class BaseWidgetListPreviewRecyclerView(
    rootView: View,
    protected val fragmentManager: FragmentManager,
    private val toolbar: Toolbar,
    private val onMenuCreated: Observable<Boolean>

) : BaseRecyclerView<WidgetListPresentationModel, WidgetPresentationModel, WidgetListEventModel>(rootView), WidgetListViewInterface {

    /**
     * Gives the layout for screens built on this class, so they can inflate it before passing the
     * root view to the constructor.
     */
    companion object {
        fun getLayout(): Int = R.layout.configurator_list_widget_preview
    }

    /**
     * Dismisses the most recent dialog shown through this field. Each dialog method that uses it
     * calls it before replacing it, so at most one of those dialogs is open at a time. Dialogs
     * that skip it, such as lookup, upselling and the disclaimers, can stack on top.
     */
    private var dialogCloseAction: (() -> Unit)? = null
    /**
     * Kept so the help-menu subscription in updateView is made once, not again on every model
     * update.
     */
    private var helpMenuDisposable: Disposable? = null
    /**
     * Kept so updateView can remove the old listener before adding a new one, leaving exactly one
     * attached.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var swapDialog: ProductSwapItemsDialogInterface? = null

    /**
     * Starts at PREVIEW. Being a BehaviorSubject, it gives each new subscriber the latest mode at
     * once.
     */
    protected var displayModeBehaviorSubject = BehaviorSubject.createDefault(WidgetListDisplayMode.PREVIEW)
    protected val faceCentering: FaceCenteringInterface = FaceCentering(context)

    protected val btnAddToCart = rootView.findViewById<MaterialButton>(R.id.btnAddToCart)
    protected val btnAddPicture = rootView.findViewById<MaterialButton>(R.id.btnAddPicture)
    protected val btnDisplayMode = rootView.findViewById<MaterialButton>(R.id.btnDisplayMode)

    override fun getSkeletonLayoutId(): Int? {
        return R.layout.skeleton_widget_list
    }

    override fun getPresentationModelItems(): List<WidgetPresentationModel> {
        return presentationModel.widgets
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return VerticalRecylerItemDecoration(context.resources.getDimensionPixelSize(R.dimen.size_l))
    }

    /**
     * InvalidRefreshedMediaThrowable is logged and shown through the string overload of error with
     * a missing-images message. Every other throwable goes to the base handling.
     */
    override fun error(throwable: Throwable) {
        if (throwable is InvalidRefreshedMediaThrowable) {
            Logger.logError(throwable)
            error(getString(R.string.missing_images_message))
        } else {
            super.error(throwable)
        }
    }

    /**
     * Each call redraws the list through the base class. It then syncs the display mode button,
     * the help menu, the cart button label and the bottom-of-list listener with the new model.
     */
    override fun updateView(presentationModel: WidgetListPresentationModel) {
        super.updateView(presentationModel)
        updateWidgetListDisplayMode(presentationModel.displayMode)

        presentationModel.tutorial?.let {
            // This is true when no subscription exists yet (null != false) or the last one was
            // disposed. An active subscription is therefore never duplicated.
            if (helpMenuDisposable?.isDisposed != false) {
                val disposable = onMenuCreated
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The help item is found only after the toolbar menu exists, which is why
                        // this waits on onMenuCreated. The safe call skips a menu without that
                        // item.
                        toolbar.menu.findItem(R.id.action_help)?.isVisible = true
                    }, {
                        it.printStackTrace()
                    })
                helpMenuDisposable = disposable
                addToDisposable(disposable)
            }
        }
        // In edit mode the same button returns to the cart instead of adding to it. The click
        // handler in registerObservers also treats edit mode as ready to proceed.
        if (presentationModel.isInEditMode)
            btnAddToCart.setText(R.string.personalize_back_to_cart_cta)
        else
            btnAddToCart.setText(R.string.gallery_productpreview_add_to_cart)

        scrollListener?.let { recycler.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // canScrollVertically(1) is false once the list cannot move further down. Together
                // with the idle state, this means the user has scrolled to the last widget and
                // stopped, so every widget counts as seen.
                if (!recyclerView.canScrollVertically(1)
                    && newState == RecyclerView.SCROLL_STATE_IDLE
                ) {
                    publishEvent(WidgetListEventModel.AllWidgetChecked)
                }
            }
        }
        // The non-null assertion holds because the field was assigned just above.
        recycler.addOnScrollListener(scrollListener!!)
    }

    /**
     * The ratio is changed only when the list holds exactly one widget. Otherwise the layout's own
     * ratio stays. The cast requires imageFrame to sit in a ConstraintLayout.
     */
    protected open fun setWidgetDimensionRatio(pageRootView: View, imageFrame: View) {
        if (presentationModel.widgets.size == 1) {
            (imageFrame.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                if (isLongDevice(pageRootView.context)) {
                    WidgetAspectRatio.VERY_BIG.value
                } else {
                    WidgetAspectRatio.STANDARD.value
                }
        }
    }

    private fun isLongDeviceRound(ratio: Float): Double {
        val df = DecimalFormat("#.###")
        val roundedNum = df.format(ratio)
        return roundedNum.replace(",", ".").toDouble()
    }

    /**
     * Example: 2400x1080 gives 2.2222, rounded to 2.222, which is above 1.778, so the result is
     * true. 1920x1080 rounds to 1.778, equal and not greater, so the result is false. The sides
     * are not sorted, so a landscape screen gives a ratio below 1 and the result is false.
     */
    protected fun isLongDevice(context: Context): Boolean {
        val resources = context.resources
        val metrics = resources.displayMetrics
        val ratio = metrics.heightPixels.toFloat() / metrics.widthPixels.toFloat()
        // Taller than 16:9
        return isLongDeviceRound(ratio) > isLongDeviceRound(16f / 9f)
    }

    /**
     * Scrolls to the first widget that has at least one image with no filter and the default crop.
     * Example: if widget 0 has only filtered images and widget 1 has one untouched image, the
     * position is 1. With no match it falls back to 0.
     */
    override fun scrollToItemWithoutTrasformations() {
        Logger.logDebugMessage("check widget scrollToItemWithoutTrasformations")

        val position = presentationModel.widgets.find { widget ->
            widget.widgetImages.any {
                hasNoTrasformations(it)
            }
        }?.let {
            presentationModel.widgets.indexOf(it)
        } ?: 0

        Logger.logDebugMessage("check widget scrollToItemWithoutTrasformations position $position")
        recycler.scrollToPosition(position)
    }

    /**
     * Counts as untouched only if both checks hold: the filter is NONE, and the crop equals a
     * freshly built WidgetImageCropTransformationsModel.
     */
    fun hasNoTrasformations(image: WidgetImageModel): Boolean {
        return image.filter == MediaFilterType.NONE
            && WidgetImageTransformationsModel.cropTransformationsAreEqual(
            image.crop, WidgetImageCropTransformationsModel()
        )
    }

    /**
     * Adds the two button subscriptions to the base ones. All of them go to the shared
     * disposables, so they end with the view's lifecycle.
     */
    override fun registerObservers() {
        super.registerObservers()

        addToDisposable(
            btnAddToCart.clicks()
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe({
                    Logger.logDebugMessage("proceed btnAddToCart clicks")
                    // Proceeding straight to the cart needs one of three things: all widgets seen,
                    // the choice list checked, or edit mode. The two flags are compared with true
                    // because they may be null, and null counts as not checked. Otherwise the
                    // faces disclaimer is requested first.
                    if (presentationModel.viewAllWidgetChecked == true ||
                        presentationModel.choiceWidgetListChecked == true ||
                        presentationModel.isInEditMode
                    ) {
                        publishEvent(WidgetListEventModel.AddOrUpdateCart)
                    } else {
                        publishEvent(WidgetListEventModel.ShowDisclaimerFacesDialog)
                    }

                }, {
                    error(it)
                })
        )

        addToDisposable(
            btnAddPicture.clicks()
                .subscribe({
                    publishEvent(WidgetListEventModel.StartAddImagesFlow)
                }, {
                    error(it)
                })
        )
    }

    /**
     * Builds a new WidgetRenderer with the shared faceCentering on every call. Subscriptions the
     * renderer creates are stored under their item key, so the base class can drop them per item.
     * Render failures go to error.
     */
    protected fun renderWidget(
        recyclerItemPresentationModel: WidgetPresentationModel,
        imvPhoto: ImageView,
        imageFrame: ConstraintLayout,
        imageLoader: FrameLayout
    ) {
        WidgetRenderer(context, faceCentering)
            .render(recyclerItemPresentationModel,
                imageFrame,
                imvPhoto,
                imageLoader,
                { key, disposable ->
                    addToItemsDisposable(key, disposable)
                },
                {
                    error(it)
                },
                false
            )
        // Published once per call, right after render has been called, so listeners can update the
        // face-centred transformation of that widget.
        publishEvent(WidgetListEventModel.UpdateWidgetFaceCenteredTransformation(recyclerItemPresentationModel))
    }

    override fun displayLookupsOnDialog(
        presentationModel: WidgetLookupSelectionPresentationModel,
        actionTitle: String
    ) {
        // Tapping any dialog event publishes it unchanged as a list event and closes the dialog.
        val dialog = OptionDialogsBuilder.getLookupSelectionDialog(actionTitle)
        dialog.show(fragmentManager, "lookup-selection")
        dialog.bind(presentationModel)
        subscribeSuccess(dialog.eventsObservable) {
            publishEvent(it)
            dialog.dismiss()
        }
    }

    /**
     * Open so subclasses can build a title from the ids. The base version ignores both and returns
     * a fixed string.
     */
    open fun getImageOptionsDialogTitle(widgetId: String, widgetImageId: String): String {
        return getString(R.string.configurator_image_options)
    }

    /**
     * Does nothing before the first model is set or when the model has no tutorial, so early calls
     * are dropped rather than failing.
     */
    override fun showTutorial() {
        if (isPresentationModelInitialized()) {
            presentationModel.tutorial?.let { tutorial ->
                val dialog = TutorialBottomSheetDialog()
                dialogCloseAction?.invoke()
                dialogCloseAction = { dialog.dismiss() }
                dialog.show(fragmentManager, "")
                dialog.bind(tutorial)
            }
        }
    }

    /**
     * deleteEvent is kept as given and published only on confirm. Cancel just closes the dialog,
     * so the caller decides which delete happens.
     */
    protected fun showDeleteConfirmationDialog(deleteEvent: WidgetListEventModel) {
        val deleteConfirmationDialog = OptionDialogsBuilder.getDeleteConfirmationDialog()
        dialogCloseAction?.invoke()
        dialogCloseAction = { deleteConfirmationDialog.dismiss() }
        deleteConfirmationDialog.show(fragmentManager, "")

        subscribeSuccess(deleteConfirmationDialog.eventsObservable) {
            when (it) {
                is WidgetDeleteEventModel.ConfirmDelete -> {
                    publishEvent(deleteEvent)
                    deleteConfirmationDialog.dismiss()
                }
                is WidgetDeleteEventModel.CancelDelete -> {
                    deleteConfirmationDialog.dismiss()
                }
            }
        }
    }

    override fun showColorSelectionDialog(
        widgetId: String,
        widgetColorOption: WidgetOptionModel
    ) {
        // The palette depends on the product type. Calendars depend further on the "style" entry
        // of the chosen widget's queryFilterMap. A null result means no dialog is shown.
        val colors = when (presentationModel.productType) {
            ProductType.PHOTO_BOOKS -> ConfiguratorColor.photobookBackgroundColors
            ProductType.CALENDARS -> {
                try {
                    // first throws when no widget has this id. The catch below then logs it and
                    // yields null, and no dialog opens. A missing "style" key gives an empty
                    // string, which falls to the else branch.
                    val calendarStyle = presentationModel.widgets.first { it.widgetId == widgetId }.queryFilterMap.let { filters ->
                        if (filters.containsKey("style")) filters.getValue("style").toString() else ""
                    }

                    Logger.logDebugMessage("calendar style " + calendarStyle)

                    when (calendarStyle) {
                        "PALETTE" -> ConfiguratorColor.calendarPaletteColors
                        "RAINBOW" -> ConfiguratorColor.calendarRainbowColors
                        else -> null
                    }
                } catch (e : Exception) {
                    Logger.logError(e)
                    null
                }
            }
            else -> ConfiguratorColor.vintageBackgroundColors
        }
        // The let block returns the dialog only so the null check below can tell whether any
        // palette existed.
        val dialog = colors?.let { colorSelectionType ->
            val colorDialog = OptionDialogsBuilder.getColorSelectionDialog(context.resources, widgetColorOption, colorSelectionType)
            dialogCloseAction?.invoke()
            dialogCloseAction = { colorDialog.dismiss() }
            colorDialog.show(fragmentManager, "color-selection")
            subscribeSuccess(colorDialog.eventsObservable) { event ->
                when (event) {
                    is WidgetBackgroundColorSelectionEventModel.ApplyColorToCurrentWidget -> {
                        publishEvent(
                            WidgetListEventModel.WidgetOptionChanged(
                                widgetId,
                                widgetColorOption.elementId,
                                widgetColorOption.optionType,
                                event.hexValue
                            )
                        )
                    }
                    is WidgetBackgroundColorSelectionEventModel.ApplyColorToAllWidgets -> {
                        publishEvent(
                            WidgetListEventModel.WidgetsOptionChanged(
                                widgetColorOption.elementId, widgetColorOption.optionType, event.hexValue
                            )
                        )
                    }
                }
                colorDialog.dismiss()
            }
            colorDialog
        }
        if (dialog == null) {
            Logger.logErrorMessage("No color options for product of type ${presentationModel.productType.value}")
        }
    }

    override fun showTextCustomizationDialog(
        widgetId: String,
        widgetTextModel: WidgetTextModel
    ) {

        // Photo books get the false flag and 40 as the last argument. Every other product type
        // gets true and 30.
        val isNotPhotoBook = presentationModel.productType != ProductType.PHOTO_BOOKS
        val textCustomizationDialog = OptionDialogsBuilder.getTextCustomizationDialog(
            context.resources, widgetTextModel, ConfiguratorColor.textColors, isNotPhotoBook,
            if (presentationModel.productType == ProductType.PHOTO_BOOKS) {
                40
            } else {
                30
            }
        )
        dialogCloseAction?.invoke()
        dialogCloseAction = { textCustomizationDialog.dismiss() }
        textCustomizationDialog.show(fragmentManager, "text-customization")
        subscribeSuccess(textCustomizationDialog.eventsObservable) {
            // Only WidgetTextsUpdated is handled. Any other event leaves the dialog open and
            // publishes nothing.
            if (it is WidgetTextCustomizeEventModel.WidgetTextsUpdated) {
                val newText = it.widgetText.text
                // The first selected color and font win. If none is selected the value is null,
                // and WidgetTextChanged carries null for it.
                val selectedColor = it.widgetText.textColors.firstOrNull { textColor ->
                    textColor.selected
                }?.hexValue
                val selectedFontOption = it.widgetText.textFonts.firstOrNull { it.selected }
                val selectedFont = selectedFontOption?.font
                publishEvent(WidgetListEventModel.WidgetTextChanged(widgetId, it.widgetText.textId, newText, selectedColor, selectedFont))
                textCustomizationDialog.dismiss()

                Logger.logDebugMessage("Texts changes: ${it.widgetText.text} - ${it.widgetText.textColors.firstOrNull { it.selected }?.name} -  ${it.widgetText.textFonts.firstOrNull { it.selected }?.font}")
            }
        }
    }

    /**
     * Always returns false, so the back press itself is never consumed here. Once a model exists
     * it only asks listeners to show the changes-will-be-lost disclaimer, along with whether the
     * product can be saved and whether it is in edit mode.
     */
    override fun goBackOnViewTree(): Boolean {
        if (!isPresentationModelInitialized())
            return false
        val productCanBeSaved = presentationModel.productType.canBeSaved
        publishEvent(
            WidgetListEventModel.ShowDisclaimerChangesWillBeLost(
                productCanBeSaved,
                presentationModel.isInEditMode,
            )
        )
        return false
    }

    /**
     * Every dialog event is published unchanged and closes the dialog. This dialog does not use
     * dialogCloseAction.
     */
    override fun showUpsellingDialog(sellingPresentationModel: SellingPresentationModel) {
        val dialog = SellingDialog()
        dialog.bind(sellingPresentationModel)
        dialog.show(fragmentManager, "upselling")
        subscribeSuccess(dialog.eventsObservable) {
            publishEvent(it)
            dialog.dismiss()
        }
    }

    override fun showSavedProjectDialog() {
        showSavedProject()
    }

    /**
     * Uses rootView's context for the strings. The notification dialog reports no events back
     * here.
     */
    private fun showSavedProject() {
        val image = ImageType.Locale(R.drawable.image_save_phootbooks)
        val title = rootView.context.getString(R.string.photobook_project_stored_dialog_title)
        val description = rootView.context.getString(R.string.project_stored_dialog_description)
        val buttonName = rootView.context.getString(R.string.auth_reset_password_ok)

        val model = NotificationDialogPresentationModel(image, title, description, buttonName)
        NotificationDialog(model).show(fragmentManager, "project_stored")
    }

    /**
     * The incoming event is not used. Confirm and cancel each publish their own fixed event and
     * close the dialog.
     */
    override fun showAddDatePlaceTextDialog(showAddDataPlaceText: WidgetListEventModel) {
        val addDataPlaceDialog = OptionDialogsBuilder.getAddDataPlaceDialog()
        dialogCloseAction?.invoke()
        dialogCloseAction = { addDataPlaceDialog.dismiss() }
        addDataPlaceDialog.show(fragmentManager, "")

        subscribeSuccess(addDataPlaceDialog.eventsObservable) {
            when (it) {
                is WidgetAddDataPlaceTextEventModel.ConfirmAdd -> {
                    publishEvent(WidgetListEventModel.AddDataPlaceText)
                    addDataPlaceDialog.dismiss()
                }
                is WidgetAddDataPlaceTextEventModel.Cancel -> {
                    publishEvent(WidgetListEventModel.AddDataPlaceTextNotSelected)
                    addDataPlaceDialog.dismiss()
                }
            }
        }
    }

    /**
     * The enabled state holds only until enableProceed or another caller changes it. Nothing in
     * updateView resets it.
     */
    override fun disableProceed() {
        Logger.logDebugMessage("proceed disable")
        btnAddToCart.isEnabled = false
    }

    override fun enableProceed() {
        btnAddToCart.isEnabled = true
    }

    /**
     * The three callbacks go into the model as they are, so the dialog calls them itself. No
     * events are subscribed here.
     */
    override fun showDisclaimerFacesDialog(
        actionProceed: () -> Unit,
        actionCancel: () -> Unit,
        actionDismiss: () -> Unit
    ) {
        val image = ImageType.Locale(R.drawable.ic_image_check_cut_faces)
        val title = rootView.context.getString(R.string.personalize_check_faces_dialog_title)
        val description =
            rootView.context.getString(R.string.personalize_check_faces_dialog_description)
        val disclaimer = rootView.context.getString(R.string.personalize_check_faces_dialog_check)
        val proceed =
            rootView.context.getString(R.string.personalize_check_faces_dialog_proceed)

        val model = ProceedOrNotDialogPresentationModel(
            image,
            title,
            description,
            disclaimer,
            proceed,
            actionCancel, actionProceed, actionDismiss
        )
        ProceedOrNotWidgetDialog(model).show(fragmentManager, "disclaimer")
    }

    override fun showDisclaimerChangesWillBeLost(
        isEditMode: Boolean,
        productCanBeSaved: Boolean,
        actionProceed: () -> Unit,
        actionCancel: () -> Unit,
        actionDismiss: () -> Unit
    ) {
        // Title and description come from one table. Saveable and not editing gives the saved
        // texts. Saveable and editing gives the back-to-cart texts. Not saveable gives the plain
        // texts whatever the edit mode.
        val strTitle = when {
            productCanBeSaved && !isEditMode -> R.string.overlay_back_from_personalize_saved_title
            productCanBeSaved && isEditMode -> R.string.overlay_back_from_personalize_to_cart_title
            else ->
                R.string.overlay_back_from_personalize_title
        }
        val strDescription = when {
            productCanBeSaved && !isEditMode -> R.string.overlay_back_from_personalize_saved_text
            productCanBeSaved && isEditMode -> R.string.overlay_back_from_personalize_to_cart_text
            else -> R.string.overlay_back_from_personalize_text
        }
        // The button labels depend only on whether the product can be saved, not on edit mode.
        val strAccept = if (productCanBeSaved)
            R.string.overlay_back_from_personalize_saved_cta_accept
        else
            R.string.overlay_back_from_personalize_cta_accept
        val strCancel = if (productCanBeSaved)
            R.string.overlay_back_from_personalize_saved_cta_decline
        else
            R.string.overlay_back_from_personalize_cta_decline

        val image = ImageType.Locale(R.drawable.ic_image_check_cut_faces)
        val title = rootView.context.getString(strTitle)
        val description = rootView.context.getString(strDescription)
        // The decline label fills the discard slot and the accept label fills the save slot,
        // matching Discard to actionCancel and Confirm to actionProceed below.
        val discardChanges = rootView.context.getString(strCancel)
        val save = rootView.context.getString(strAccept)

        val model = ChangesWillBeLostPresentationModel(
            image,
            title,
            description,
            discardChanges,
            save,
            actionCancel, actionProceed, actionDismiss
        )
        val dialog = ChangesWillBeLostDialog(model)
        dialog.bind(model)
        dialog.show(fragmentManager, "disclaimerChangesWillBeLost")
        // Confirm runs actionProceed and Discard runs actionCancel, each before closing the
        // dialog. actionDismiss is only handed to the model, and any other event is ignored.
        subscribeSuccess(dialog.eventsObservable) {
            when (it) {
                is WidgetListEventModel.ChangesWillBeLostConfirm -> {
                    actionProceed()
                    dialog.dismiss()
                }
                is WidgetListEventModel.ChangesWillBeLostDiscard -> {
                    actionCancel()
                    dialog.dismiss()
                }
                else -> {}
            }
        }
    }

    override fun showSwapItemsDialog(startingPosition: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Replaces the model without calling updateView, so the list and buttons keep showing the old
     * data until the next redraw.
     */
    override fun updateModel(presentationModel: WidgetListPresentationModel) {
        this.presentationModel = presentationModel
    }

    /**
     * Dialog events are forwarded unchanged, and the first one closes the dialog.
     */
    override fun showAddTextDialog(widgetModel: WidgetPresentationModel) {
        val dialog = OptionDialogsBuilder.getAddTextDialog(widgetModel)
        dialogCloseAction?.invoke()
        dialogCloseAction = { dialog.dismiss() }
        dialog.show(fragmentManager, "add-text-selection")

        subscribeSuccess(dialog.eventsObservable) {
            publishEvent(it)
            dialog.dismiss()
        }
    }

    /**
     * The button shows the mode the user can switch to, so EDIT shows the preview label and
     * PREVIEW shows the edit label. Other modes leave the text as it is, but they are still
     * emitted on the subject.
     */
    override fun updateWidgetListDisplayMode(displayMode: WidgetListDisplayMode) {
        if (displayMode == WidgetListDisplayMode.EDIT)
            btnDisplayMode.setText(getString(R.string.preview))
        if (displayMode == WidgetListDisplayMode.PREVIEW)
            btnDisplayMode.setText(getString(R.string.edit))

        displayModeBehaviorSubject.onNext(displayMode)
    }
}
