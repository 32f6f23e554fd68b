package com.norvelio.domain.configurator.common

import com.norvelio.core.common.extensions.changeItemPosition
import com.norvelio.core.configurator.ConfiguratorUtils
import com.norvelio.core.configurator.LookupProductConfiguratorStepModel
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.PersonalizeProductConfiguratorStepModel
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.ReviewProductConfiguratorStepModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.catalog.CatalogSharedState
import com.norvelio.domain.checkout.CheckoutSharedState
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.model.common.CommonModelMapper
import com.norvelio.model.configurator.ConfiguratorStepProductLookupModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import java.util.Locale

/**
 * Maps each ProductConfiguratorAction to a ProductConfiguratorState. Along the way it reads and
 * writes ProductConfiguratorSharedState, MediaSharedState, CatalogSharedState and
 * CheckoutSharedState, and uses the repository for widget list snapshots.
 */
class ProductConfiguratorStore internal constructor(
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface {

    /**
     * Most branches also change the global shared state objects, not only the returned state, so
     * the order in which actions arrive matters. Missing widgets or edit objects surface as
     * exceptions from first() or !!, not as Error states. Only RaiseError and the undo/redo guards
     * return Error.
     */
    override fun reducer(
        state: ProductConfiguratorState,
        action: ProductConfiguratorAction
    ): ProductConfiguratorState {
        when (action) {
            is ProductConfiguratorAction.RaiseError -> {
                return ProductConfiguratorState.Error(action.throwable)
            }
            is ProductConfiguratorAction.InvalidSavedProject -> {
                return ProductConfiguratorState.InvalidSavedProject
            }
            is ProductConfiguratorAction.UpdateWidgetQuantity -> {
                //Aggiorna quantity in un widget
                ProductConfiguratorSharedState.updateWidgetQuantity(
                    widgetId = action.widgetId,
                    quantity = action.quantity,
                )
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }
            is ProductConfiguratorAction.ChangeNextProductConfiguratorStep -> {
                val selectionType = MediaSharedState.selectionType
                return ProductConfiguratorState.NextStepChanged(
                    step = action.step,
                    selectionType = selectionType,
                )
            }
            is ProductConfiguratorAction.NotifyProductConfiguratorFlowCompleted -> {
                // Once the flow completes, the widget list is shown in preview mode.
                ProductConfiguratorSharedState.widgetListDisplayMode =
                    WidgetListDisplayMode.PREVIEW
                return ProductConfiguratorState.ProductConfiguratorFlowCompleted
            }
            is ProductConfiguratorAction.ChangePreviousProductConfiguratorStep -> {
                Logger.logDebugMessage("configuration step ${ProductConfiguratorSharedState.currentStepSequence} ${ProductConfiguratorSharedState.currentStep}")
                return ProductConfiguratorState.PreviousStepChanged
            }
            is ProductConfiguratorAction.ChangeLookupList -> {
                // Both values are null when the list is null or empty. Only the first lookup's
                // name is used for the view event.
                val stepLookupName = action.productLookupList?.firstOrNull()?.name
                val stepLookupId = action.productLookupList?.firstOrNull()?.id

                val queryFilterName =
                    (ProductConfiguratorSharedState.currentStep as? LookupProductConfiguratorStepModel)?.lookupName

                // keys.last() throws NoSuchElementException on an empty map, so this action needs
                // at least one query filter entry. The key is used only in the log line below.
                val lastKeyAdded = ProductConfiguratorSharedState.queryFilterMap.keys.last()
                Logger.logDebugMessage("lookup view $lastKeyAdded ${ProductConfiguratorSharedState.queryFilterMap}")
                val queryFilterString =
                    ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)

                Logger.logDebugMessage("lookup view event ChangeLookupList step ${action.step} ${stepLookupName}")
                EventLogger.logEvent(
                    LogEvent.LookupView(
                        getProductViewID(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        stepLookupName,
                        ProductConfiguratorSharedState.currentStepSequence.toString()
                    )
                )

                // productLookupList keeps, for each step sequence, one cached lookup list per
                // query filter key. The first visit to a step creates its list, and later visits
                // add an entry only for a filter key not seen before. Duplicates are never stored.
                // queryFilterString!! throws if the map cannot be converted to a key.
                if (!ProductConfiguratorSharedState.productLookupList.containsKey(ProductConfiguratorSharedState.currentStepSequence)) {
                    ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence] =
                        mutableListOf(
                            ConfiguratorStepProductLookupModel(
                                queryFilterString!!,
                                action.productLookupList
                            )
                        )
                } else {
                    val productLookupList =
                        ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence]!!
                    if (productLookupList?.none { it.lookupCode == queryFilterString } == true) {
                        ProductConfiguratorSharedState.productLookupList.getOrPut(
                            ProductConfiguratorSharedState.currentStepSequence
                        ) { mutableListOf() }.add(
                            ConfiguratorStepProductLookupModel(
                                queryFilterString,
                                action.productLookupList
                            )
                        )
                    }
                }

                return ProductConfiguratorState.LookupListChanged(
                    currentStep = ProductConfiguratorSharedState.currentStep!!,
                    lookupModelList = action.productLookupList,
                    productViewId = getProductViewID()

                )
            }

            is ProductConfiguratorAction.UpdateProductConfiguratorStateAvailableLookup -> {
                Logger.logDebugMessage("lookup view event current step ${ProductConfiguratorSharedState.currentStep}")
                val stepLookupName = action.lookupName
                val currentStepLookupCode = action.lookupId
                // This key is built from queryFilterMap before this action adds its own lookupName
                // entry further down. That makes it match the key ChangeLookupList used when it
                // cached this step's list. Building it after the map update would include the new
                // choice and miss the cached entry.
                val queryFilterString =
                    ConfiguratorUtils.convertQueryFilterMapToStringKey(ProductConfiguratorSharedState.queryFilterMap)
                EventLogger.logEvent(
                    LogEvent.LookupSelect(
                        getProductViewID(),
                        ProductConfiguratorSharedState.dynamicConfigurationId.toString(),
                        action.stepCode,
                        ProductConfiguratorSharedState.currentStepSequence.toString(),
                        action.numberOfChoice,
                        action.lookupId
                    )
                )

                // lastChoice is null unless this step was already visited with the same filters
                // and the chosen id is in the list cached for it.
                val lastProductLookupAvailable =
                    ProductConfiguratorSharedState.productLookupList[ProductConfiguratorSharedState.currentStepSequence]
                //guarda se nella lista dei lookup esiste già una chiave corrispondente alla query filter
                val productCodeMapFound =
                    lastProductLookupAvailable?.find { it.lookupCode == queryFilterString }

                //quindi ha visitato il lookup altrimenti lo ignoro, guardando in lookupModels, in product answer
                val lastChoice =
                    productCodeMapFound?.lookupModels?.find { it.id == action.lookupId }

                // The selection is recorded under the step's lookup name. Going back to this step
                // removes the same key again.
                ProductConfiguratorSharedState.queryFilterMap[action.lookupName] =
                    action.lookupId
                ProductConfiguratorSharedState.lastChoiceLookup = lastChoice

                return ProductConfiguratorState.ProductConfiguratorStateAvailableLookupChanged(
                    lastLookupChoiceLookupModel = lastChoice
                )
            }
            is ProductConfiguratorAction.FetchNextProductConfiguratorStepOpt -> {
                Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt nuovo flusso ${ProductConfiguratorSharedState.widgetIdToAddImages} ${MediaSharedState.pictureReplaceInfo}")
                // While images are being added to a widget, an image is being replaced, or the
                // add-images flow is active, the step sequence is not advanced. The flow goes
                // straight back to the personalize step.
                if (ProductConfiguratorSharedState.widgetIdToAddImages == null
                    && MediaSharedState.pictureReplaceInfo == null
                    && !ProductConfiguratorSharedState.addImagesFlow
                ) {
                    val productType = ProductConfiguratorSharedState.productType!!
                    Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt productType $productType")
                    // The end of the flow is reached either when the current step is the last one
                    // or when no next step can be fetched for the chosen lookup.
                    if (ProductConfiguratorSharedState.isLastStep) {
                        return onLastStepReached()
                    }
                    // Throws if the action carries no lookupModel when a real next step is needed.
                    val nextStep =
                        fetchNextStepWithLeaf(action.lookupModel!!) ?: return onLastStepReached()
                    val currentProductType = ProductConfiguratorSharedState.productType!!
                    val selectionType = MediaSharedState.selectionType
                    // A review step gets the dedicated NextStepReview state only for photo books.
                    // For other product types it is reported as an ordinary step change.
                    if (nextStep is ReviewProductConfiguratorStepModel && currentProductType == ProductType.PHOTO_BOOKS) {
                        Logger.logDebugMessage("configuration step call NextStepReview")
                        return ProductConfiguratorState.NextStepReview(
                            step = nextStep,
                            selectionType = selectionType,
                        )
                    }
                    return ProductConfiguratorState.NextStepChanged(
                        step = nextStep,
                        selectionType = selectionType,
                    )
                } else {
                    Logger.logDebugMessage("step FetchNextProductConfiguratorStepOpt sono nel flusso di replace image o di add images")
                    val selectionType = MediaSharedState.selectionType
                    return ProductConfiguratorState.NextStepChanged(
                        step = PersonalizeProductConfiguratorStepModel,
                        selectionType = selectionType,
                    )
                }
            }

            is ProductConfiguratorAction.FetchPreviousProductConfiguratorStepOpt -> {
                if (ProductConfiguratorSharedState.isFirstStep) {
                    return ProductConfiguratorState.PreviousStepChanged
                }
                if (ProductConfiguratorSharedState.currentStep is PersonalizeProductConfiguratorStepModel) {
                    ProductConfiguratorSharedState.clearWidgets()
                    ProductConfiguratorSharedState.widgetListAddDatePlaceText = null
                    ProductConfiguratorSharedState.choiceWidgetListChecked
                }
                // When a selling result is present, one extra step back is taken. The result is
                // then cleared so the extra step happens only once.
                fetchPreviousStep()
                if (CheckoutSharedState.sellingResult != null) {
                    fetchPreviousStep()
                    CheckoutSharedState.sellingResult = null
                }
                // After moving back onto a lookup step, that step's own filter key is removed.
                // This undoes the selection made there and makes the next ChangeLookupList key
                // match the list cached for this step.
                if (ProductConfiguratorSharedState.currentStep is LookupProductConfiguratorStepModel) {
                    val queryFilterEntryRemove =
                        (ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName
                    ProductConfiguratorSharedState.queryFilterMap.remove(
                        queryFilterEntryRemove
                    )
                    Logger.logDebugMessage("configuration remove $queryFilterEntryRemove ${ProductConfiguratorSharedState.queryFilterMap}")
                }
                if (ProductConfiguratorSharedState.currentStep !is LookupProductConfiguratorStepModel) {
                    return ProductConfiguratorState.PreviousStepChanged
                }
                // Throws if productType is null. Nothing else is done with the value.
                ProductConfiguratorSharedState.productType!!
                // A lookup step for which isSingleProductOrSkippedStep holds reports
                // FetchPreviousStep instead of PreviousStepChanged. Its filter key has already
                // been removed above in both cases.
                return if (isSingleProductOrSkippedStep()) {
                    Logger.logDebugMessage("LOOKUP STEP: " + (ProductConfiguratorSharedState.currentStep as LookupProductConfiguratorStepModel).lookupName + " SKIPPED")
                    ProductConfiguratorState.FetchPreviousStep
                } else ProductConfiguratorState.PreviousStepChanged

            }

            is ProductConfiguratorAction.ChangeWidgetList -> {
                // Widget content changes save a snapshot for undo/redo and then persist the
                // project.
                ProductConfiguratorSharedState.widgets = action.updatedWidgetList
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.UpdateWidget -> {
                // Only these fields are copied onto the existing widget, which keeps its id and
                // list position. first() throws for an unknown id.
                val widget =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }
                widget.dataSheet = action.widget.dataSheet
                widget.product = action.widget.product
                widget.widgetMustBeRotated = action.widget.widgetMustBeRotated
                widget.images = action.widget.images
                widget.options = action.widget.options
                widget.texts = action.widget.texts
                widget.dynamicCommands = action.widget.dynamicCommands
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widgetInfo = widget)
            }

            is ProductConfiguratorAction.StartWidgetEditFlow -> {
                when (action.contextType) {
                    PersonalizeContextType.BOTTOMSHEET -> {
                        EventLogger.logEvent(
                            LogEvent.PersonalizeBottomsheetEditImage(
                                productViewId = getProductViewID()
                            )
                        )
                    }

                    PersonalizeContextType.DYNAMICBUTTON -> {
                        EventLogger.logEvent(
                            LogEvent.PersonalizeDynamicbuttonEditImage(
                                productViewId = getProductViewID()
                            )
                        )
                    }

                    else -> {}
                }

                // The widget passes through both mappers instead of being used directly. Edits are
                // then made on widgetInEditMode, and CompleteWidgetEditFlow passes it to
                // updateWidgetInformation and saves.
                val widgetDomainModel =
                    WidgetDomainModelMapper.mapWidgetDataModel(
                        WidgetDomainModelMapper.mapWidgetDomainModel(
                            ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }
                        )
                    )
                ProductConfiguratorSharedState.widgetInEditMode =
                    widgetDomainModel.apply { selectedWidgetImageId = action.widgetImageId }

                // Throws if the widget id is not in the widget list, because first() finds no
                // match.
                return ProductConfiguratorState.WidgetInEditModeReset(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    productViewId = getProductViewID(),
                    widgetImageEditMode = action.widgetImageEditMode,
                )
            }
            is ProductConfiguratorAction.FetchWidgetInEditFlow -> {
                // Requires StartWidgetEditFlow to have set widgetInEditMode first. Otherwise !!
                // throws.
                return ProductConfiguratorState.WidgetInEditModeStarted(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    productViewId = getProductViewID(),
                    widgetImageEditMode = action.widgetImageEditMode,
                )
            }

            is ProductConfiguratorAction.StartWidgetImageEditFlow -> {
                // The image edit actions below all require both widgetInEditMode and
                // widgetImageInEditMode to be set, and throw through !! otherwise.
                initializeWidgetImageToEdit(action.widgetImageId, action.widgetImageEditMode)
                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ResetWidgetImageEditFlow -> {
                initializeWidgetImageToEdit(action.widgetImageId, action.widgetImageEditMode)
                return ProductConfiguratorState.WidgetImageInEditResetCompleted(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!
                )
            }

            is ProductConfiguratorAction.FetchWidgetImageInEditFlow -> {
                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.UpdateMediaForWidgetImageInEditFlow -> {
                // Replacing the edited image needs exactly one selected image. With zero or
                // several, the reducer throws instead of returning an Error state.
                if (MediaSharedState.selectedImages.size != 1) {
                    throw Throwable("Only 1 Image should be selected")
                }
                //update image in widgetImageInEditMode object
                ProductConfiguratorSharedState.widgetImageInEditMode!!.mediaImage =
                    MediaSharedState.selectedImages.first()

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.UpdateWidgetImageEditMode -> {
                ProductConfiguratorSharedState.widgetImageInEditMode!!.editMode =
                    action.widgetImageEditMode

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ApplyFilterToWidgetImageEditFlow -> {
                EventLogger.logEvent(LogEvent.ModifyPhotoFilterClick(getProductViewID(),action.filter.name))

                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter =
                    action.filter

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }

            is ProductConfiguratorAction.ApplyCropToWidgetImageEditFlow -> {
                // Applying a crop also switches the editor to filter mode.
                ProductConfiguratorSharedState.widgetImageInEditMode!!.editMode =
                    WidgetImageEditMode.FILTER
                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop =
                    action.widgetImageCropTransformations

                return ProductConfiguratorState.WidgetImageInEditModeChanged(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    widgetImageInEditMode = ProductConfiguratorSharedState.widgetImageInEditMode!!,
                    productCanDeleteImages = ProductConfiguratorSharedState.productCanDeleteImages
                )
            }
            is ProductConfiguratorAction.CompleteWidgetImageEditFlow -> {
                // The filter save event is logged only when a filter with a non-empty name is
                // applied. The photo save event is always logged.
                if (!ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter.name.isNullOrEmpty()){
                    EventLogger.logEvent(LogEvent.ModifyPhotoFilterSave(getProductViewID(), ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.filter.name))
                }
                EventLogger.logEvent(LogEvent.ModifyPhotoSave(getProductViewID()))
                // The stored crop is compared with the incoming one before it is overwritten just
                // below. If the comparison ran after the assignment, the two would always be equal
                // and the transform-save event would never be logged.
                if (!WidgetImageTransformationsModel.cropTransformationsAreEqual(ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop, action.widgetImageCropTransformations))
                {
                    EventLogger.logEvent(LogEvent.ModifyPhotoTransformSave(getProductViewID()))
                }

                ProductConfiguratorSharedState.widgetImageInEditMode!!.transformations.crop =
                    action.widgetImageCropTransformations

                // This holds the same object as widgetImageInEditMode, not a copy, so the crop
                // assigned above is already part of it.
                val widgetImageCopy = ProductConfiguratorSharedState.widgetImageInEditMode!!

                //upadte image in edit mode
                var index = 0
                // widgetIndex stays -1 when no image in widgetInEditMode has the id of
                // widgetImageInEditMode, and images.set(-1, ...) then throws. The image being
                // edited must belong to the widget being edited.
                var widgetIndex = -1
                for (widgetImage in ProductConfiguratorSharedState.widgetInEditMode!!.images) {
                    if (widgetImage.id == widgetImageCopy.id) {
                        widgetIndex = index
                        break
                    }
                    index++
                }
                ProductConfiguratorSharedState.widgetInEditMode!!.images.set(
                    widgetIndex,
                    widgetImageCopy
                )

                return ProductConfiguratorState.WidgetImageInEditModeCompleted(
                    widgetInEditMode = ProductConfiguratorSharedState.widgetInEditMode!!,
                    productViewId = getProductViewID(),
                )
            }
            is ProductConfiguratorAction.CompleteWidgetEditFlow -> {
                //update widget list
                ProductConfiguratorSharedState.updateWidgetInformation(
                    widget = ProductConfiguratorSharedState.widgetInEditMode!!
                )
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widgetInfo = ProductConfiguratorSharedState.widgetInEditMode!!)
            }

            is ProductConfiguratorAction.RebuildSelectedImageFromWidgetList -> {
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = false,
                    resetProvider = true
                )

                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.SelectImageFromWidgetImageInEditFlow -> {
                //reset media shared state and put the relative media image
                MediaSharedState.clearImageSelection()
                MediaSharedState.addImageToSelection(
                    ProductConfiguratorSharedState.widgetImageInEditMode!!.mediaImage
                )
                return ProductConfiguratorState.SelectedImageFromWidgetImageInEditFlowChanged
            }

            is ProductConfiguratorAction.StartReplaceImageEditFlow -> {
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = true,
                    resetProvider = false
                )
                var imageId: String? = null
                val widget = ProductConfiguratorSharedState.widgets
                    .firstOrNull { it.id == action.widgetId }
                    ?.images
                    ?.firstOrNull { it.id == action.widgetImageId }

                imageId = widget?.mediaImage?.id
                // If the widget or image is not found, or its media has no id, nothing is marked
                // for replacement and a non-refreshing home subpage state is returned. The
                // selection has still been rebuilt with images locked.
                val state = if (imageId != null) {
                    MediaSharedState.setImageToReplace(
                        imageId = imageId,
                        widgetId = action.widgetId
                    )
                    ProductConfiguratorState.ReplaceImageEditFlowChanged
                }else{
                    null
                }

                return state ?: ProductConfiguratorState.RefreshHomeSubpage(refresh = false)
            }

            is ProductConfiguratorAction.EventForLookupCalled -> {
                return ProductConfiguratorState.EventForLookupCalled(action.lookupName)
            }

            is ProductConfiguratorAction.ChangeWidgetLookupList -> {
                EventLogger.logEvent(LogEvent.PersonalizeLookupView(action.lookupName, productViewId = getProductViewID()))

                return ProductConfiguratorState.WidgetLookupListChanged(
                    stepName = action.lookupName,
                    widgetId = action.widgetDomainModel.id,
                    lookupCode = action.widgetDomainModel.product.queryFilterMap.getValue(action.lookupName),
                    lookupList = action.lookupList,
                    actionTitle =action.actionTitle
                )
            }

            is ProductConfiguratorAction.UpdateWidgetText -> {
                val widgetDomainModel =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }

                val fileType = widgetDomainModel.dataSheet.svgFileType
                // Se è una cover possiamo ciclare tutti i textwidget
                if (ConfiguratorUtils.isFileTypeCover(fileType ?: "")) {
                    widgetDomainModel.texts.forEach {
                        it.content = action.content
                        action.color?.let { textColor ->
                            it.color = textColor
                        }
                        action.font?.let { textFont ->
                            it.font = textFont
                        }
                    }
                } else {
                    widgetDomainModel.texts.first { it.textId == action.widgetTextId }.also {
                        it.content = action.content
                        action.color?.let { textColor ->
                            it.color = textColor
                        }
                        action.font?.let { textFont ->
                            it.font = textFont
                        }
                    }
                }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widgetInfo = widgetDomainModel)
            }

            is ProductConfiguratorAction.UpdateWidgetOption -> {
                val widgetDomainModel =
                    ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }.also {
                        // Every option of the widget gets the same value.
                        it.options.forEach {
                            it.optionValue = action.optionValue
                        }
                    }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetChanged(widgetInfo = widgetDomainModel)
            }

            is ProductConfiguratorAction.UpdateWidgetsOption -> {
                ProductConfiguratorSharedState.widgets.forEach { widgetDomainModel ->
                    widgetDomainModel.options.filter {  it.elementId.lowercase(Locale.getDefault()).startsWith("userbkcolor") && it.optionType == "color" }.forEach {
                        it.optionValue = action.optionValue
                    }
                }
                saveSnapshot()
                saveProject()
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged -> {
                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.FetchLookupListPending -> {
                return ProductConfiguratorState.WidgetLookupListPending
            }

            is ProductConfiguratorAction.NotifyWidgetListConsistent -> {
                val widgetMap = getWidgetList()
                // The first consistent widget list is saved as the baseline revision. Later calls
                // do not add a snapshot when a revision already exists.
                if (ProductConfiguratorSharedState.currentRevision == null) {
                    saveSnapshot()
                }
                return ProductConfiguratorState.WidgetListChanged(widgetList = widgetMap)
            }

            is ProductConfiguratorAction.UndoWidgetListSnapShot -> {
                // Revisions are numbered from 1, and undo is refused at revision 1 or when none
                // exist. For example, with revisions 1 to 3 saved and currentRevision 3, undo
                // loads revision 2. Undo only moves currentRevision and reloads that snapshot; it
                // calls neither saveSnapshot nor saveProject.
                if (ProductConfiguratorSharedState.lastRevision == null || ProductConfiguratorSharedState.currentRevision == 1) {
                    return ProductConfiguratorState.Error(Throwable("No undo revisions available"))
                }
                ProductConfiguratorSharedState.currentRevision =
                    ProductConfiguratorSharedState.currentRevision!! - 1

                val widgetListSnapShot =
                    productConfiguratorRepository.getWidgetListSnapShot(ProductConfiguratorSharedState.currentRevision!!)

                ProductConfiguratorSharedState.widgets =
                    widgetListSnapShot.widgetList.map {
                        WidgetDomainModelMapper.mapWidgetDataModel(
                            it
                        )
                    }

                // Page count and addable image count are restored only when the snapshot recorded
                // them. Otherwise the current values stay.
                widgetListSnapShot.numberOfPages?.run {
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(this)
                }

                widgetListSnapShot.numberOfAddableImages?.run {
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(this)
                }

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.RedoWidgetListSnapShot -> {
                // Redo is allowed only while currentRevision is below lastRevision. For example,
                // current 2 and last 3 loads revision 3, and a second redo is refused.
                if (ProductConfiguratorSharedState.lastRevision == null || ProductConfiguratorSharedState.lastRevision == ProductConfiguratorSharedState.currentRevision) {
                    return ProductConfiguratorState.Error(Throwable("No redo revisions available"))
                }
                ProductConfiguratorSharedState.currentRevision =
                    ProductConfiguratorSharedState.currentRevision!! + 1

                val widgetListSnapShot =
                    productConfiguratorRepository.getWidgetListSnapShot(ProductConfiguratorSharedState.currentRevision!!)
                ProductConfiguratorSharedState.widgets =
                    widgetListSnapShot.widgetList.map {
                        WidgetDomainModelMapper.mapWidgetDataModel(
                            it
                        )
                    }

                widgetListSnapShot.numberOfPages?.run {
                    ProductConfiguratorSharedState.setPhotoBookCurrentNumberOfPagesInQueryMap(this)
                }

                widgetListSnapShot.numberOfAddableImages?.run {
                    ProductConfiguratorSharedState.setPhotoBookBookAddableImagesNumber(this)
                }


                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StoreProject -> {
                saveProject()
                return ProductConfiguratorState.ProjectStored
            }

            is ProductConfiguratorAction.DeleteWidget -> {
                Logger.logDebugMessage("logger DeleteWidget store")

                // Button and bottom sheet deletions log different events, and other context types
                // log none. The widget is removed whatever the context.
                if (action.contextType == PersonalizeContextType.BUTTON) {
                    EventLogger.logEvent(LogEvent.PersonalizeDeletePhoto(productViewId = getProductViewID()))
                } else if (action.contextType == PersonalizeContextType.BOTTOMSHEET) {
                    Logger.logDebugMessage("logger deleteWidgetImageActionMapper PersonalizeBottomsheetDeletePhoto")
                    EventLogger.logEvent(
                        LogEvent.PersonalizeBottomsheetDeletePhoto(
                            productViewId = getProductViewID()
                        )
                    )
                }

                removeWidget(action.widgetId)
                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.NotifyWidgetListFromProjectChanged -> {
                return ProductConfiguratorState.WidgetListFromProjectChanged(
                    productType = action.productType,
                    id = ProductConfiguratorSharedState.productViewId.toString()
                )
            }

            is ProductConfiguratorAction.NotifyProjectsFetched -> {
                return ProductConfiguratorState.ProjectsFetched(
                    projectList = action.projects
                )
            }

            is ProductConfiguratorAction.SwapWidgets -> {
                // first() throws if either id is missing. The list keeps its size; the two widgets
                // just exchange positions, and equal ids leave it unchanged.
                val widgets = ProductConfiguratorSharedState.widgets
                val widgetFrom = widgets.first { it.id == action.widgetFromId }
                val widgetTo = widgets.first { it.id == action.widgetToId }

                ProductConfiguratorSharedState.widgets =
                    widgets.map {
                        when (it.id) {
                            widgetFrom.id -> {
                                widgetTo
                            }

                            widgetTo.id -> {
                                widgetFrom
                            }

                            else -> {
                                it
                            }
                        }
                    }

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.MoveWidget -> {
                ProductConfiguratorSharedState.widgets = ProductConfiguratorSharedState.widgets.changeItemPosition(
                    itemToMove = ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId },
                    newPosition = action.newPosition
                )

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.SwapImagesFromDifferentSpreads -> {
                // this action is for images inside two different widgets , hence two different widgets has to be updated

                val (xWidgetId, xImageId, yWidgetId, yImageId) = action

                val widgetX = ProductConfiguratorSharedState.widgets.first { it.id == xWidgetId }
                val widgetY = ProductConfiguratorSharedState.widgets.first { it.id == yWidgetId }

                // Images are found by their image area id, but replaced below by the widget image
                // id.
                val moveImageX = widgetX.images.first { it.productUserImageArea.id == xImageId }
                val moveImageY = widgetY.images.first { it.productUserImageArea.id == yImageId }

                // These two flags tell getTransformation how the other image's transformations are
                // carried over to the new position. Each image takes the other's media and an
                // adjusted copy of its transformations.
                val haveSameSize =
                    moveImageX.productUserImageArea.height == moveImageY.productUserImageArea.height &&
                            moveImageX.productUserImageArea.width == moveImageY.productUserImageArea.width

                val haveSameRatio =
                    (moveImageX.productUserImageArea.width / moveImageX.productUserImageArea.height) ==
                            (moveImageY.productUserImageArea.width / moveImageY.productUserImageArea.height)

                Logger.logDebugMessage(
                    "swap " +
                            "sameSize $haveSameSize " +
                            "sameRatio $haveSameRatio " +
                            "widgetImage1 ${moveImageX.productUserImageArea} " +
                            "widgetImage2 ${moveImageY.productUserImageArea} "

                )

                // Both widgets are rebuilt with copy and put back by id instead of being edited in
                // place. The two widget ids are expected to differ, since images inside one widget
                // go through SwapImagesFromSameSpread.
                val updatedWidgetX: WidgetDomainModel = widgetX.copy(
                    images = widgetX.images.map { widgetImage ->
                        if (widgetImage.id == moveImageX.id) {
                            val transformations =
                                WidgetImageTransformationsModel.getTransformation(
                                    haveSameSize = haveSameSize,
                                    haveSameRatio = haveSameRatio,
                                    imageTransformToCopy = moveImageY.transformations
                                )

                            moveImageX.copy(
                                mediaImage = moveImageY.mediaImage,
                                transformations = transformations
                            )
                        } else {
                            widgetImage
                        }
                    }.toMutableList()
                )

                val updatedWidgetY: WidgetDomainModel = widgetY.copy(
                    images = widgetY.images.map {
                        if (it.id == moveImageY.id) {
                            val transformations =
                                WidgetImageTransformationsModel.getTransformation(
                                    haveSameSize = haveSameSize,
                                    haveSameRatio = haveSameRatio,
                                    imageTransformToCopy = moveImageX.transformations
                                )

                            moveImageY.copy(
                                mediaImage = moveImageX.mediaImage,
                                transformations = transformations
                            )
                        } else {
                            it
                        }
                    }.toMutableList()
                )

                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        when (it.id) {
                            updatedWidgetX.id -> {
                                updatedWidgetX
                            }

                            updatedWidgetY.id -> {
                                updatedWidgetY
                            }

                            else -> {
                                it
                            }
                        }
                    }

                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.SwapImagesFromSameSpread -> {
                // this action is for images inside the same widgets , hence same widgets has to be updated

                val (widgetId, xImageId, yImageId) = action

                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        if (it.id == widgetId) {
                            it.getWithSwappedImages(xImageId, yImageId)
                        } else {
                            it
                        }
                    }

                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StartAddImagesFlow -> {
                EventLogger.logEvent(LogEvent.PersonalizeAddPhoto(getProductViewID()))

                // Images already placed are locked for every product type except PRINTS.
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = (ProductConfiguratorSharedState.productType!!!=ProductType.PRINTS),
                    resetProvider = false
                )

                // While this flag is set, FetchNextProductConfiguratorStepOpt returns the
                // personalize step instead of advancing.
                ProductConfiguratorSharedState.addImagesFlow = true
                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.ShuffleWidgetImages -> {
                //casual shuffle of list

                ProductConfiguratorSharedState.widgets =
                    ProductConfiguratorSharedState.widgets.map {
                        if (it.id == action.widgetId) {
                            it.shuffleImages()
                        } else {
                            it
                        }
                    }
                saveSnapshot()
                saveProject()

                return ProductConfiguratorState.WidgetListChanged(widgetList = getWidgetList())
            }

            is ProductConfiguratorAction.StartAddImagesToWidgetFlow -> {
                updateSharedStateRebuildingSelectedImagesFromWidgetList(
                    lockImages = true,
                    resetProvider = false
                )

                // Counts images across every widget, not only the target one. For example, widgets
                // holding 4, 4 and 2 images give 10. The maximum comes from the target widget's
                // numberOfInsertableImages, and both !! throw when that widget has no preview
                // data.
                val imageSize = ProductConfiguratorSharedState.widgets.fold(0,
                    operation = { accumulator, widgetDomainModel ->
                        accumulator + widgetDomainModel.images.count()
                    }
                )

                ProductConfiguratorSharedState.updateSelectionConstraintsMaxImages(
                    maxImageLimit = ProductConfiguratorSharedState.widgets.first { it.id == action.widgetId }.dataSheet.productSvgPreview!!.numberOfInsertableImages!!,
                    currentImageNumber = imageSize
                )

                //save widgetId
                ProductConfiguratorSharedState.widgetIdToAddImages = action.widgetId
                return ProductConfiguratorState.SelectedImagesFromWidgetListChanged
            }

            is ProductConfiguratorAction.UpdateWidgetLayouts -> {
                return ProductConfiguratorState.WidgetLayoutListChanged(
                    widgetId = action.widgetId,
                    currentSelectedLayoutId = action.currentSelectedLayoutId,
                    widgets = action.widgets,
                    isPhotobook = action.isPhotobook
                )
            }

            is ProductConfiguratorAction.SaveSnapshot -> {
                saveSnapshot()

                return ProductConfiguratorState.SnapshotSaved
            }

            is ProductConfiguratorAction.ResetProductConfiguratorState -> {
                // The order matters here. Shared state is reset first, then snapshots are cleared,
                // then the default filters from the configuration URL are added, and media
                // selection is reset. Only after steps and configuration id are set can
                // fetchNextStep run.
                val productViewId = CatalogSharedState.productViewId
                ProductConfiguratorSharedState.reset(
                    productType = CatalogSharedState.dynamicConfiguration!!.productType,
                    productViewId = productViewId
                )
                Logger.logDebugMessage("checkout ResetProductConfiguratorState reducer reset ${CatalogSharedState.dynamicConfiguration?.productType}")
                productConfiguratorRepository.clearWidgetListSnapShot()

                //Refresh param map
                val baseMap: Map<String, String> =
                    CommonModelMapper.mapDefaultQueryFilterMapFromConfigurationApiUrl(
                        configurationApiUrl = CatalogSharedState.productInfo.configurationApiUrl
                    ).toMutableMap()

                //add global queryFilter stored into catalog
                ProductConfiguratorSharedState.queryFilterMap.putAll(baseMap)
                Logger.logDebugMessage("configuration save project ResetProductConfiguratorState queryFilterMap ${ProductConfiguratorSharedState.queryFilterMap}")

                MediaSharedState.resetState()
                ProductConfiguratorSharedState.productConfiguratorSteps =
                    CatalogSharedState.dynamicConfiguration!!.steps
                ProductConfiguratorSharedState.dynamicConfigurationId =
                    CatalogSharedState.productInfo.dynamicConfigurationsId!!
                ProductConfiguratorSharedState.productType!!
                val nextStep = fetchNextStep()
                // ConfigureStart is logged only when the next step is the first in the sequence
                // and both productViewId and dynamicConfigurationId are set.
                if (ProductConfiguratorSharedState.productViewId?.let {
                        Pair(
                            it,
                            ProductConfiguratorSharedState.steps.indexOf(nextStep) == 0 && ProductConfiguratorSharedState.dynamicConfigurationId != null
                        )
                    }?.second == true) {
                    val productViewId = ProductConfiguratorSharedState.productViewId
                    val dynamicConfigurationId =
                        ProductConfiguratorSharedState.dynamicConfigurationId

                    if (productViewId != null && dynamicConfigurationId != null) {
                        EventLogger.logEvent(
                            LogEvent.ConfigureStart(
                                productViewId = productViewId,
                                configurationId = dynamicConfigurationId
                            )
                        )
                    }
                }


                // Throws if the configuration yields no first step.
                return ProductConfiguratorState.NextStepChanged(
                    step = nextStep!!,
                    selectionType = MediaSharedState.selectionType,
                )
            }

            is ProductConfiguratorAction.FetchReviewData -> {
                // A photo book cover widget must exist, and the current page count must be set.
                // Otherwise this throws.
                val cover =
                    ProductConfiguratorSharedState.widgets.first { widgetModel -> widgetModel.isPhotoBookCover }
                return ProductConfiguratorState.ReviewDataChanged(
                    widgetInfo = cover,
                    photoBookQuantity = ProductConfiguratorSharedState.photoBookConfiguratorQuantity,
                    numberOfPages = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages!!,
                    numberOfPhotos = ProductConfiguratorSharedState.photoBookCurrentNumberOfPhotos,
                    productName = cover.product.description ?: "",
                    productPrice = cover.product.publicUnitPrice!!,
                    paperType = ProductConfiguratorSharedState.paperType,
                    isFromEdit = ProductConfiguratorSharedState.isEditFlow

                )
            }

            is ProductConfiguratorAction.UpdatePhotoBookQuantity -> {
                ProductConfiguratorSharedState.photoBookConfiguratorQuantity =
                    action.quantity
                val cover =
                    ProductConfiguratorSharedState.widgets.first { widgetModel -> widgetModel.isPhotoBookCover }
                return ProductConfiguratorState.ReviewDataChanged(
                    widgetInfo = cover,
                    photoBookQuantity = ProductConfiguratorSharedState.photoBookConfiguratorQuantity,
                    numberOfPages = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages!!,
                    numberOfPhotos = ProductConfiguratorSharedState.photoBookCurrentNumberOfPhotos,
                    productName = cover.product.description!!,
                    productPrice = cover.product.publicUnitPrice!!,
                    paperType = ProductConfiguratorSharedState.paperType,
                    isFromEdit = ProductConfiguratorSharedState.isEditFlow
                )
            }

            is ProductConfiguratorAction.UpdateMediaSelectionConstraints -> {
                ProductConfiguratorSharedState.setSelectionConstraints(action.constraints)
                return ProductConfiguratorState.MediaSelectionConstraintsFetched
            }

            is ProductConfiguratorAction.NotifyProductConfiguratorRequireAuth -> {
                return ProductConfiguratorState.ProductConfiguratorRequireAuth
            }

            is ProductConfiguratorAction.ShowTutorialRequested -> {
                // Marks the tutorial as shown before the state asking to show it is returned.
                ProductConfiguratorSharedState.tutorialShown = true
                return ProductConfiguratorState.ShowTutorial
            }

            is ProductConfiguratorAction.RefreshHomeSubpageRequested -> {
                return ProductConfiguratorState.RefreshHomeSubpage(refresh = action.refresh)
            }

            is ProductConfiguratorAction.PlacesToWidgetListAdded -> {
                saveProject()
                return ProductConfiguratorState.PlaceToWidgetListAdded
            }

            is ProductConfiguratorAction.AddDatePlacesSelected -> {
                ProductConfiguratorSharedState.widgetListAddDatePlaceText = true
                return ProductConfiguratorState.AddDatePlaceSelected
            }

            is ProductConfiguratorAction.AddDatePlacesNotSelected -> {
                // The stored flag and the returned widget list both record that no date or place
                // text is wanted.
                ProductConfiguratorSharedState.widgetListAddDatePlaceText = false

                val currentWidgetDomainModel = getWidgetList()
                val newDomainModel = currentWidgetDomainModel.copy(
                    addDatePlaceText = false
                )

                return ProductConfiguratorState.AddDatePlaceNotSelected(
                    newDomainModel
                )

            }

            is ProductConfiguratorAction.AllWidgetChecked -> {
                val currentWidgetDomainModel = getWidgetList()
                val newDomainModel = currentWidgetDomainModel.copy(
                    allWidgetChecked = true
                )
                return ProductConfiguratorState.AllWidgetChecked(
                    newDomainModel
                )
            }

            is ProductConfiguratorAction.SetChoiceCheckWidgetList -> {
                ProductConfiguratorSharedState.choiceWidgetListChecked = action.choice
                return ProductConfiguratorState.ChoiceWidgetCheckedChanged(action.choice)
            }

            is ProductConfiguratorAction.ResetSellingResult -> {
                CheckoutSharedState.sellingResult = null
                return ProductConfiguratorState.SellingResultReset
            }

            is ProductConfiguratorAction.DialogAlreadyVisible -> {
                return ProductConfiguratorState.DialogAlreadyVisible
            }

            is ProductConfiguratorAction.ShowDisclaimerFacesDialog -> {
                // dialogAlreadyVisible lets only one of these dialogs open at a time.
                // CloseDisclaimerDialog clears it.
                if (ProductConfiguratorSharedState.dialogAlreadyVisible) {
                    return ProductConfiguratorState.DialogAlreadyVisible
                } else {
                    ProductConfiguratorSharedState.dialogAlreadyVisible = true
                    return ProductConfiguratorState.ShowDisclaimerFaces
                }
            }

            is ProductConfiguratorAction.ShowChangesWillBeLostDialog -> {
                if (ProductConfiguratorSharedState.dialogAlreadyVisible) {
                    return ProductConfiguratorState.DialogAlreadyVisible
                } else {
                    // A saved project shows no changes-lost dialog and leaves the flag cleared.
                    if (ProductConfiguratorSharedState.isFromSavedProject) {
                        ProductConfiguratorSharedState.dialogAlreadyVisible = false
                        return ProductConfiguratorState.ChangesWillBeLostNoNeeded
                    }
                    ProductConfiguratorSharedState.dialogAlreadyVisible = true
                    return ProductConfiguratorState.ShowChangesWillBeLost(
                        productCanBeSaved = action.productCanBeSaved,
                        isInEditMode = action.isEditMode
                    )
                }


            }

            is ProductConfiguratorAction.CloseDisclaimerDialog -> {
                ProductConfiguratorSharedState.dialogAlreadyVisible = false
                return ProductConfiguratorState.DisclaimerDialogClosed
            }

            is ProductConfiguratorAction.UpdateWidgetFaceCenteredTransformationCompleted -> {
                return ProductConfiguratorState.UpdateWidgetFaceCenteredTransformationCompleted
            }

            is ProductConfiguratorAction.IsFaceCenteringEnabled -> {
                return ProductConfiguratorState.IsFaceCenteringEnabled(
                    action.enabled
                )
            }

            is ProductConfiguratorAction.WidgetListDisplayModeChanged -> {
                return ProductConfiguratorState.WidgetListDisplayModeChanged(
                    widgetList = getWidgetList()
                )
            }
        }
        // Every branch above returns, so this is reached only by an action type that has no branch
        // of its own.
        return ProductConfiguratorState.Loading
    }
}
