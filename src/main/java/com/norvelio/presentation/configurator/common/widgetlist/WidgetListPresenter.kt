/*
 * Runs the widget list step of the product configurator. It passes each user action from the view
 * to the configurator store or the checkout store, then reacts to the states those stores emit by
 * binding models, opening dialogs or navigating. Most actions make a round trip: a view event
 * calls a store method, the store emits a ProductConfiguratorState, and onStoreStateChange acts on
 * it. The backRequested flag is the only state kept here, and it changes what two later states do.
 * An upselling check runs separately through the checkout store and ends in a cart row write.
 */
package com.norvelio.presentation.configurator.common.widgetlist

import android.os.Handler
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.checkout.CheckoutState
import com.norvelio.domain.checkout.CheckoutStoreInterface
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.common.routing.RouteProviderInterface
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.BaseProductConfiguratorPresenter
import com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout.WidgetLayoutSelectionPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.upselling.SellingPresentationModelMapper

/**
 * Builds on the base configurator presenter, typed with this screen's presentation model, event
 * model and view. The constructor hands every dependency to the base; view, store and
 * checkoutStore are then used here through the base.
 */
class WidgetListPresenter(
    view: WidgetListViewInterface,
    store: ProductConfiguratorStoreInterface,
    profileStore: ProfileStoreInterface,
    checkoutStore: CheckoutStoreInterface,
    authStore: AuthStoreInterface,
    router: RouterInterface,
    routeProvider: RouteProviderInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseProductConfiguratorPresenter<WidgetListPresentationModel, WidgetListEventModel, WidgetListViewInterface>(
    view = view,
    router = router,
    routerProvider = routeProvider,
    store = store,
    profileStore = profileStore,
    checkoutStore = checkoutStore,
    authStore = authStore,
    schedulerProvider = schedulerProvider
) {
    // Set once the user confirms leaving; later state changes then continue navigating back.
    private var backRequested: Boolean = false

    /**
     * Calls the base subscription first, then logs the personalize start through the store on each
     * call.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()

        logPersonalizeStart()
    }

    /**
     * Base handling runs before this dispatch. Any state without a branch here falls to the empty
     * else branch and is ignored by this presenter.
     */
    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)
        Logger.logDebugMessage("proceed onStoreStateChange javaClass")
        when (state) {

            is ProductConfiguratorState.SellingResultReset -> {
                // Turns proceed back on after onCheckoutStateChange turned it off for a
                // SellingResult.
                view.enableProceed()
            }

            is ProductConfiguratorState.PreviousStepChanged -> {
                // The back route calls the base class's navigateBack, not this class's override,
                // which only pops the view tree. Without backRequested set, this state is ignored.
                if (backRequested) {
                    super.navigateBack()
                }
            }
            is ProductConfiguratorState.WidgetListChanged -> {
                // Binds the whole list, then asks for the tutorial without forcing it, unlike the
                // ShowTutorial view event, which passes force = true.
                val presentationModel = ConfiguratorPresentationModelMapper.mapWidgetListPresentationModel(state.widgetList)
                view.bind(presentationModel)
                store.showTutorial(force = false)
            }
            is ProductConfiguratorState.SelectedImagesFromWidgetListChanged -> {
                // This state has two meanings. After confirmChangesWillBeLost has set the flag, it
                // is the second step of leaving, so the previous step is fetched and
                // PreviousStepChanged then navigates back. Otherwise it follows AddOrRemoveImages,
                // and the media providers screen opens in add mode. Nothing in this class sets the
                // flag back to false.
                if (backRequested) {
                    store.fetchPreviousProductConfiguratorStep()
                } else {
                    navigate(
                        "configurator/media-providers",
                        mapOf(
                            "mediaSelectionMode" to MediaSelectionType.ADD_PICTURE.name
                        )
                    )
                }
            }
            is ProductConfiguratorState.WidgetInEditModeReset -> {
                // The edit mode goes to the route as the enum constant's name, so renaming a
                // WidgetImageEditMode constant changes the route argument. The WidgetEdit event
                // always starts this flow with CROP.
                navigate(
                    "configurator/widget-edit",
                    mapOf(
                        "widgetImageEditMode" to state.widgetImageEditMode.name
                    )
                )
            }
            is ProductConfiguratorState.ReplaceImageEditFlowChanged -> {
                Logger.logDebugMessage("ADDREPLACE ReplaceImageEditFlowChanged MediaSelectionType.PICTURE_REPLACE")
                // Follows startPictureReplaceFlow from the WidgetReplacePicture event and opens
                // the same media providers route as adding, but in replace mode.
                navigate(
                    "configurator/media-providers",
                    mapOf("mediaSelectionMode" to MediaSelectionType.PICTURE_REPLACE.name)
                )
            }
            is ProductConfiguratorState.WidgetLookupListChanged -> {
                // Maps the lookup list with the current selection and shows it in a dialog under
                // the action title the FetchWidgetLookups event supplied.
                view.displayLookupsOnDialog(
                    ConfiguratorPresentationModelMapper.mapWidgetLookupSelectionPresentationModel(
                        state.lookupName,
                        state.widgetId,
                        state.currentSelectedLookupId,
                        state.lookupList
                    ),
                    state.actionTitle
                )
            }
            is ProductConfiguratorState.WidgetChanged -> {
                // Fetches the list again instead of patching the bound model, so the change
                // reaches the view through WidgetListChanged.
                store.fetchWidgetList()
            }
            is ProductConfiguratorState.PlaceToWidgetListAdded -> {
                // Ends the add-date-place chain: AddDataPlaceText, AddDatePlaceSelected,
                // addPlaceToWidgetList, this state, then a fresh WidgetListChanged.
                store.fetchWidgetList()
            }
            is ProductConfiguratorState.ProjectStored -> {
                view.showSavedProjectDialog()
            }
            is ProductConfiguratorState.WidgetLayoutListChanged -> {
                // Marks an item selected when its data sheet id equals the current layout id. For
                // layouts with ids 3 and 7 and a current id of 7, only the second item is
                // selected. If the current id matches no layout, no item is selected.
                view.showLayoutSelectionDialog(
                    WidgetLayoutSelectionPresentationModel(
                        widgetId = state.widgetId,
                        items = state.layouts.map { layout ->
                            WidgetLayoutSelectionPresentationModel.WidgetLayoutSelectionItemPresentationModel(
                                id = layout.dataSheet.id,
                                selected = layout.dataSheet.id == state.currentSelectedLayoutId,
                                widget = ConfiguratorPresentationModelMapper.mapWidgetPresentationModel(layout)
                            )
                        },
                        enablePhotobookBackground = state.isPhotobook
                    )
                )
            }
            is ProductConfiguratorState.AddDatePlaceSelected -> {
                // Adds the place through the store. The resulting PlaceToWidgetListAdded triggers
                // the refetch.
                store.addPlaceToWidgetList()
            }

            is ProductConfiguratorState.AddDatePlaceNotSelected -> {
                // Binds the list carried by the state directly, with no refetch.
                view.bind(ConfiguratorPresentationModelMapper.mapWidgetListPresentationModel(state.widgetList))
            }
            is ProductConfiguratorState.ChoiceWidgetCheckedChanged -> {
                // Only a true choice moves on to the next step, with a null lookup. A false choice
                // does nothing here. The choice comes from confirmAddToCard or cancelAndCheck.
                if (state.choice) {
                    Logger.logDebugMessage("configuration step ChoiceWidgetCheckedChanged")
                    store.fetchNextProductConfiguratorStepWithLookup(PersonalizeProductConfiguratorStepModel, null)
                }
            }
            is ProductConfiguratorState.AllWidgetChecked -> {
                // Uses updateModel rather than bind to apply the checked list.
                view.updateModel(ConfiguratorPresentationModelMapper.mapWidgetListPresentationModel(state.widgetList))
            }
            is ProductConfiguratorState.ShowTutorial -> {
                view.showTutorial()
            }
            is ProductConfiguratorState.ShowDisclaimerFaces -> {
                // Proceed and cancel set the widget choice to true and false. Dismiss only closes
                // the dialog through the store.
                view.showDisclaimerFacesDialog(
                    actionProceed = { confirmAddToCard() },
                    actionCancel = { cancelAndCheck() },
                    actionDismiss = { store.closeDisclaimerDialog() }
                )
            }

            is ProductConfiguratorState.ShowChangesWillBeLost -> {
                // Proceed starts the save-and-go-back sequence. Cancel calls an empty method, so
                // backRequested stays false. Dismiss only closes the dialog.
                view.showDisclaimerChangesWillBeLost(
                    state.isEditMode,
                    state.productCanBeSaved,
                    actionProceed = { confirmChangesWillBeLost() },
                    actionCancel = { cancelChangesWillBeLost() },
                    actionDismiss = { store.closeDisclaimerDialog() }
                )
            }
            is ProductConfiguratorState.ChangesWillBeLostNoNeeded -> {
                // With no dialog needed, the save-and-go-back sequence starts at once.
                confirmChangesWillBeLost()
            }

            is ProductConfiguratorState.WidgetListDisplayModeChanged -> {
                // Only the display mode of the mapped model reaches the view; the rest of the
                // mapped list is not bound.
                val presentationModel = ConfiguratorPresentationModelMapper.mapWidgetListPresentationModel(state.widgetList)
                view.updateWidgetListDisplayMode(presentationModel.displayMode)
            }
            else -> {}
        }
    }

    /**
     * The flag must be set before the rebuild call. The rebuild leads to
     * SelectedImagesFromWidgetListChanged, and that handler checks the flag to choose between
     * going back and opening media providers. Changes are saved before the rebuild.
     */
    fun confirmChangesWillBeLost() {
        backRequested = true
        store.saveChanges()
        store.rebuildSelectedImageFromWidgetList()
    }

    /**
     * Has an empty body, so cancelling the changes dialog leaves backRequested and the store
     * untouched.
     */
    fun cancelChangesWillBeLost() {
    }

    /**
     * Base event handling runs first. Each branch forwards its event's fields to one store or view
     * call, and events without a branch are ignored.
     */
    override fun onViewEvent(eventModel: WidgetListEventModel) {
        super.onViewEvent(eventModel)

        when (eventModel) {

            is WidgetListEventModel.AddOrUpdateCart -> {
                // The no-argument Handler posts to the calling thread's Looper, so this event must
                // arrive on a thread that has one. The step fetch runs 500 ms later.
                Handler().postDelayed({ store.fetchNextProductConfiguratorStep(PersonalizeProductConfiguratorStepModel) }, 500)
            }
            is WidgetListEventModel.AddOrRemoveImages -> {
                // Rebuilds the selected images. While backRequested is false, the resulting state
                // opens the media providers in add mode.
                store.rebuildSelectedImageFromWidgetList()
            }
            is WidgetListEventModel.WidgetQuantityUpdated -> {
                store.updateWidgetQuantity(
                    widgetId = eventModel.widgetId,
                    quantity = eventModel.quantity
                )
            }

            is WidgetListEventModel.WidgetRemoved -> {
                Logger.logDebugMessage("logger  WidgetListEventModel.WidgetRemoved")
                store.deleteWidget(eventModel.widgetId, eventModel.contextType)
            }
            is WidgetListEventModel.WidgetReplacePicture -> {
                // The store answers with ReplaceImageEditFlowChanged, which opens media selection
                // in replace mode.
                store.startPictureReplaceFlow(
                    widgetId = eventModel.widgetId,
                    widgetImageId = eventModel.widgetImageId
                )
            }
            is WidgetListEventModel.WidgetEdit -> {
                // Always starts in crop mode. The store's WidgetInEditModeReset then routes to the
                // edit screen.
                store.startWidgetEditFlow(
                    widgetId = eventModel.widgetId,
                    widgetImageId = eventModel.widgetImageId,
                    widgetImageEditMode = WidgetImageEditMode.CROP,
                    contextType = eventModel.contextType
                )
            }
            is WidgetListEventModel.FetchWidgetLookups -> {
                // The store answers with WidgetLookupListChanged, which opens the lookup dialog.
                store.fetchWidgetLookupList(
                    widgetId = eventModel.widgetId,
                    lookupSegment = eventModel.lookupSegment,
                    lookupName = eventModel.lookupName,
                    lookupId = eventModel.lookupId,
                    dynamicPersonalizationId = eventModel.dynamicPersonalizationId,
                    showPrices = eventModel.showPrices,
                    actionTitle = eventModel.actionTitle
                )
            }
            is WidgetListEventModel.CallEventForLookup -> {
                store.callEventoForLookup(
                    lookupName = eventModel.lookupName
                )
            }
            is WidgetListEventModel.WidgetLookupSelected -> {
                store.updateWidgetLookupId(
                    widgetId = eventModel.widgetId,
                    lookupName = eventModel.lookupName,
                    lookupId = eventModel.lookupId
                )
            }
            is WidgetListEventModel.WidgetTextChanged -> {
                store.updateWidgetText(
                    widgetId = eventModel.widgetId,
                    widgetTextId = eventModel.widgetTextId,
                    content = eventModel.content,
                    color = eventModel.color,
                    font = eventModel.font
                )
            }
            is WidgetListEventModel.WidgetOptionChanged -> {
                store.updateWidgetOption(
                    widgetId = eventModel.widgetId,
                    widgetElementId = eventModel.widgetElementId,
                    optionType = eventModel.optionType,
                    optionValue = eventModel.optionValue
                )
            }
            is WidgetListEventModel.WidgetsOptionChanged -> {
                store.updateWidgetsOption(
                    widgetElementId = eventModel.widgetElementId,
                    optionType = eventModel.optionType,
                    optionValue = eventModel.optionValue
                )
            }
            is WidgetListEventModel.Undo -> {
                // Undo and redo step through widget list snapshots held by the store.
                store.undoWidgetListSnapShot()
            }
            is WidgetListEventModel.Redo -> {
                store.redoWidgetListSnapShot()
            }
            is WidgetListEventModel.StoreProject -> {
                store.storeProject()
            }
            is WidgetListEventModel.ShowSwapItemsDialog -> {
                view.showSwapItemsDialog(eventModel.position)
            }
            is WidgetListEventModel.SwapWidgets -> {
                store.swapWidgets(eventModel.widgetIdFrom, eventModel.widgetIdTo)
            }
            is WidgetListEventModel.SwapImages -> {
                // Positional destructuring takes the event's component1 to component4 in order, so
                // reordering the event's properties changes which ids reach swapImages.
                val (componentFromId, componentToId, widgetFromId, widgetToId) = eventModel
                store.swapImages(
                    componentFromId,
                    componentToId,
                    widgetFromId,
                    widgetToId
                )
            }
            is WidgetListEventModel.WidgetTextClicked -> {
                // The edit-text click is logged only when the event asks for it. The text dialog
                // opens either way.
                if (eventModel.logEvent) {
                    store.widgetEditTextClickedEvent(eventModel.widgetId)
                }
                view.showTextCustomizationDialog(
                    widgetId = eventModel.widgetId,
                    widgetTextModel = eventModel.widgetText
                )
            }
            is WidgetListEventModel.ShowAddDataPlaceText -> {
                view.showAddDatePlaceTextDialog(eventModel)
            }
            is WidgetListEventModel.AddDataPlaceText -> {
                // Leads to AddDatePlaceSelected, which adds the place.
                store.addDatePlaceSelected()
            }
            is WidgetListEventModel.AddDataPlaceTextNotSelected -> {
                store.addDatePlaceNotSelected()
            }
            is WidgetListEventModel.ShowDisclaimerFacesDialog -> {
                // Both disclaimer dialogs go through the store, which emits the matching Show
                // state handled in onStoreStateChange.
                store.showDisclaimerFacesDialog()
            }
            is WidgetListEventModel.ShowDisclaimerChangesWillBeLost -> {
                // The store call takes productCanBeSaved before isEditMode, while the view dialog
                // takes them the other way round.
                store.showChangesWillBeLostDialog(eventModel.productCanBeSaved, eventModel.isEditMode)
            }
            is WidgetListEventModel.AllWidgetChecked -> {
                store.allWidgetChecked()
            }
            is WidgetListEventModel.WidgetOptionClicked -> {
                view.showColorSelectionDialog(
                    widgetId = eventModel.widgetId,
                    widgetColorOption = eventModel.widgetOption
                )
            }
            is WidgetListEventModel.FetchWidgetLayouts -> {
                store.fetchWidgetLayouts(
                    eventModel.widgetId,
                    eventModel.isPhotobook
                )
            }
            is WidgetListEventModel.WidgetImageRemove -> {
                store.deleteWidgetImage(
                    widgetId = eventModel.widgetId,
                    widgetImageId = eventModel.widgetImageId,
                    contextType = eventModel.contextType
                )
            }
            is WidgetListEventModel.StartAddImagesFlow -> {
                Logger.logDebugMessage("event addphotos")
                store.startAddImagesFlow()
            }

            is WidgetListEventModel.StartAddImagesToWidgetFlow -> {
                store.startAddImagesToWidgetFlow(widgetId = eventModel.widgetId)
            }

            is WidgetListEventModel.WidgetLayoutSelected -> {
                store.updateWidgetLayout(
                    eventModel.widgetId,
                    eventModel.layoutId,
                    eventModel.layoutSvgPreviewUrl,
                    eventModel.layoutSvgUrl,
                    eventModel.productionOutputWidth,
                    eventModel.productionOutputHeight,
                    eventModel.svgImagesReferenceList,
                    eventModel.widgetTexts,
                    eventModel.widgetOptions
                )
            }
            is WidgetListEventModel.ShowTutorial -> {
                store.showTutorial(force = true)
            }

            is WidgetListEventModel.ChangeWidgetPosition -> {
                store.moveWidget(eventModel.widgetId, eventModel.newPosition)
            }

            is WidgetListEventModel.ShuffleWidgetImages -> {
                store.shuffleWidgetImages(eventModel.widgetId)
            }

            is WidgetListEventModel.CancelSelling -> {
                // Writes the cart row with the default applySelling.
                checkoutStore.addOrUpdateCartRow()
            }

            is WidgetListEventModel.ConfirmSelling -> {
                // Only the confirm path passes applySelling = true. CancelSelling writes the row
                // with the default.
                checkoutStore.addOrUpdateCartRow(applySelling = true)
            }

            is WidgetListEventModel.UpdateWidgetFaceCenteredTransformation -> {
                // Pairs each image id with its crop in list order. A widget with two images gives
                // two pairs, the first image first.
                val widgetImagesModels = eventModel.widget.widgetImages.map { imagePresentation ->
                    imagePresentation.widgetImageId to imagePresentation.crop
                }
                store.updateWidgetFaceCenteredTransformation(eventModel.widget.widgetId, widgetImagesModels)
            }

            is WidgetListEventModel.ShowAddTextDialog -> {
                view.showAddTextDialog(eventModel.widgetModel)
            }

            is WidgetListEventModel.ChangeWidgetListDisplayMode -> {
                // The store answers with WidgetListDisplayModeChanged.
                store.changeWidgetListDisplayMode(eventModel.fromWidget)
            }
            else -> {}
        }
    }

    /**
     * Sets the choice to true. onStoreStateChange advances to the next step only when
     * ChoiceWidgetCheckedChanged carries true.
     */
    fun confirmAddToCard() {
        store.setChoiceCheckWidget(true)
    }

    /**
     * Sets the choice to false, which does not advance the step.
     */
    fun cancelAndCheck() {
        store.setChoiceCheckWidget(false)
    }

    /**
     * Base checkout handling runs first. Only SellingResult is handled here.
     */
    override fun onCheckoutStateChange(state: CheckoutState) {
        super.onCheckoutStateChange(state)

        when (state) {
            is CheckoutState.SellingResult -> {
                // Proceed stays off until a later SellingResultReset turns it back on. With a
                // selling model, the upselling dialog opens. Without one, the cart row is written
                // at once with the default applySelling, as CancelSelling does.
                view.disableProceed()
                if (state.sellingModel != null) {
                    view.showUpsellingDialog(SellingPresentationModelMapper(state.sellingModel!!))
                } else {
                    checkoutStore.addOrUpdateCartRow()
                }
            }
            else -> {}
        }
    }

    /**
     * Passes the reset to the store, whose SellingResultReset turns proceed back on.
     */
    fun resetSellingState() {
        store.resetSellingState()
    }

    /**
     * Fetches the list, which reaches the view as WidgetListChanged.
     */
    fun loadWidgetList() {
        store.fetchWidgetList()
    }

    /**
     * Starts the upselling check. The answer comes back as a SellingResult.
     */
    fun checkUpselling() {
        Logger.logDebugMessage("proceed checkUpselling")
        checkoutStore.checkSelling()
    }

    /**
     * Closes the disclaimer dialog through the store, the same call the dialogs' dismiss actions
     * make.
     */
    fun resetDialogAlreadyVisble(){
        store.closeDisclaimerDialog()
    }

    /**
     * Only pops the view tree. The back route after saving changes calls the base implementation
     * directly instead.
     */
    override fun navigateBack() {
        view.goBackOnViewTree()
    }

    /**
     * Wraps the store's log call, made from subscribeObservables.
     */
    private fun logPersonalizeStart() {
        store.logPersonalizeStart()
    }
}
