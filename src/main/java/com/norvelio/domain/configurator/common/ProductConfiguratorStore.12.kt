package com.norvelio.domain.configurator.common

import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.ProductType
import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.configurator.WidgetOptionModel
import com.norvelio.core.configurator.WidgetTextModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.configurator.common.domainmodel.WidgetDomainModel
import com.norvelio.model.configurator.ProductSvgImageReferenceModel
import com.norvelio.model.configurator.SnapshotModel
import com.norvelio.model.configurator.WidgetListDisplayMode
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Turns configurator UI calls into dispatched actions. Some methods also read or write
 * ProductConfiguratorSharedState directly before dispatching.
 */
class ProductConfiguratorStore(
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
    private val savedProjectsMapperFacade: SavedProjectsMapperFacade,
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface {

    private fun saveProject(
        storageMap: Map<String, String>,
        widgets: List<WidgetDomainModel>
    ) {
        val productType = ProductConfiguratorSharedState.productType
        if (productType == ProductType.PHOTO_BOOKS
            || productType == ProductType.CALENDARS
            || productType == ProductType.PRINTS
            || productType == ProductType.GADGETS
            || productType == ProductType.HOME_DECORS
        ) {
            // Runs on the io scheduler and nobody waits for it. A failure is printed and never
            // reaches the caller.
            savedProjectsMapperFacade.saveProject(storageMap, widgets)
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // no action
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun saveSnapshot() {
        // Only photo books get a snapshot. Since saveProject is reached only from here, the other
        // product types it accepts never reach it from this class.
        if (ProductConfiguratorSharedState.productType == ProductType.PHOTO_BOOKS) {
            Single.fromCallable {

                val snapShot = SnapshotModel(
                    widgetList = ProductConfiguratorSharedState.widgets.asSequence().map { widget ->
                        WidgetDomainModelMapper.mapWidgetDomainModel(widget)
                    }.toList(),
                    lastPageNumber = ProductConfiguratorSharedState.photoBookCurrentNumberOfPages,
                    numberOfRemainingImages = ProductConfiguratorSharedState.photoBookAddableImagesNumber
                )
                // The repository returns the revision to keep, and a missing revision is sent as
                // 0. lastRevision is then set to match, so both point at the snapshot just stored.
                ProductConfiguratorSharedState.currentRevision = productConfiguratorRepository.storeWidgetListSnapShot(
                    snapShot,
                    ProductConfiguratorSharedState.currentRevision ?: 0
                )
                ProductConfiguratorSharedState.lastRevision = ProductConfiguratorSharedState.currentRevision
                // Project-save failures are only logged here, so the snapshot still counts as
                // saved and the success log below runs anyway.
                try {
                    val storageMap = hashMapOf<String, String>()
                    storageMap.putAll(ProductConfiguratorSharedState.queryFilterMap)
                    // Takes the widget list as it is now, so later edits don't change what gets
                    // saved.
                    val widgets = ProductConfiguratorSharedState.widgets.toList()
                    Logger.logDebugMessage("Project save snapshop $storageMap")
                    // An empty widget list skips the project save and only logs.
                    if (widgets.isNotEmpty()) {
                        saveProject(storageMap, widgets)
                        Logger.logDebugMessage("Widget project saved")
                    } else {
                        Logger.logDebugMessage("Project save snapshot error")
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                }
            }.subscribeOn(Schedulers.io())
                .subscribe({
                    Logger.logDebugMessage("Widget list snapshot saved")
                }, {
                    // errors are ignored
                })
        }
    }

    override fun swapWidgets(widgetFromId: String, widgetToId: String) {
        dispatch(ProductConfiguratorAction.SwapWidgets(widgetFromId, widgetToId))
    }


    override fun deleteWidgetImage(
        widgetId: String,
        widgetImageId: String,
        contextType: PersonalizeContextType?
    ) {
        dispatch(ProductConfiguratorAction.DeleteWidgetImage(widgetId, widgetImageId, contextType))
    }

    override fun startAddImagesFlow() {
        dispatch(ProductConfiguratorAction.StartAddImagesFlow)
    }

    override fun startAddImagesToWidgetFlow(widgetId: String) {
        dispatch(ProductConfiguratorAction.StartAddImagesToWidgetFlow(widgetId))
    }

    override fun swapImages(
        widgetFromId: String,
        widgetImageAreaIdFrom: String,
        widgetToId: String,
        widgetImageAreaIdTo: String
    ) {
        // An image swap inside one widget uses the same-spread action. Any other pair of widgets
        // uses the cross-spread action.
        if (widgetFromId == widgetToId) {
            Logger.logDebugMessage("swap SwapImagesFromSameSpread")
            dispatch(
                ProductConfiguratorAction.SwapImagesFromSameSpread(
                    widgetId = widgetFromId,
                    imageFromId = widgetImageAreaIdFrom,
                    imageToId = widgetImageAreaIdTo
                )
            )
        } else {
            Logger.logDebugMessage("swap SwapImagesFromDifferentSpreads")
            dispatch(
                ProductConfiguratorAction.SwapImagesFromDifferentSpreads(
                    widgetFromId = widgetFromId,
                    widgetImageFromId = widgetImageAreaIdFrom,
                    widgetToId = widgetToId,
                    widgetImageToId = widgetImageAreaIdTo
                )
            )
        }
    }

    override fun updateWidgetLayout(
        widgetId: String,
        layoutId: String,
        layoutSvgPreviewUrl: String?,
        layoutSvgUrl: String,
        productionOutputWidth: Float,
        productionOutputHeight: Float,
        svgImagesReferenceList: List<ProductSvgImageReferenceModel>,
        widgetTexts: List<WidgetTextModel>,
        widgetOptions: List<WidgetOptionModel>
    ) {
        dispatch(
            ProductConfiguratorAction.UpdateWidgetLayout(
                widgetId = widgetId,
                newLayoutId = layoutId,
                newLayoutSvgPreviewUrl = layoutSvgPreviewUrl,
                newLayoutSvgRenderingUrl = layoutSvgUrl,
                newWidgetWidth = productionOutputWidth,
                newWidgetHeight = productionOutputHeight,
                newSvgImageReferenceList = svgImagesReferenceList,
                newWidgetTextList = widgetTexts,
                newWidgetOptionList = widgetOptions,
            )
        )
    }

    override fun fetchWidgetLayouts(widgetId: String, isPhotobook: Boolean) {
        dispatch(ProductConfiguratorAction.FetchWidgetLayouts(widgetId, isPhotobook))
    }

    override fun moveWidget(widgetId: String, newPosition: Int) {
        dispatch(ProductConfiguratorAction.MoveWidget(widgetId, newPosition))
    }

    override fun showTutorial(force: Boolean) {
        // force shows the tutorial again even after it was shown.
        if (!ProductConfiguratorSharedState.tutorialShown || force) {
            EventLogger.logEvent(LogEvent.ViewTutorialClick(getProductViewID()))
            dispatch(ProductConfiguratorAction.ShowTutorialRequested(force))
        }
    }

    /**
     * Only logs an analytics event; no action is dispatched.
     */
    override fun widgetEditTextClickedEvent(widgetFromId: String) {
        EventLogger.logEvent(LogEvent.PersonalizeEditText(getProductViewID()))
    }

    override fun refreshHomepage(force: Boolean) {
        dispatch(ProductConfiguratorAction.RefreshHomeSubpageRequested(ProductConfiguratorSharedState.projectsChanged))
    }

    /**
     * Gives null when no productViewId is set, and that null goes into the logged events.
     */
    private fun getProductViewID(): String? = ProductConfiguratorSharedState.productViewId?.toString()

    override fun shuffleWidgetImages(widgetId: String) {
        dispatch(ProductConfiguratorAction.ShuffleWidgetImages(widgetId))
    }

    override fun fetchReviewData() {
        dispatch(ProductConfiguratorAction.FetchReviewData)
    }

    override fun updatePhotoBookQuantity(quantity: Int) {
        dispatch(ProductConfiguratorAction.UpdatePhotoBookQuantity(quantity))
    }

    override fun addPlaceToWidgetList() {
        dispatch(ProductConfiguratorAction.AddPlacesToWidgetList)
    }

    override fun addDatePlaceSelected() {
        dispatch(ProductConfiguratorAction.AddDatePlacesSelected)
    }

    override fun addDatePlaceNotSelected() {
        dispatch(ProductConfiguratorAction.AddDatePlacesNotSelected)
    }

    override fun allWidgetChecked() {
        dispatch(ProductConfiguratorAction.AllWidgetChecked)
    }

    override fun showDisclaimerFacesDialog() {
        dispatch(ProductConfiguratorAction.ShowDisclaimerFacesDialog)
    }

    override fun showChangesWillBeLostDialog(
        productCanBeSaved: Boolean,
        isEditMode: Boolean
    ) {
        dispatch(
            ProductConfiguratorAction.ShowChangesWillBeLostDialog(
                productCanBeSaved,
                isEditMode
            )
        )
    }

    override fun closeDisclaimerDialog() {
        dispatch(ProductConfiguratorAction.CloseDisclaimerDialog)
    }

    override fun updateWidgetFaceCenteredTransformation(
        widgetId: String,
        imageTransformationList: List<Pair<String, WidgetImageCropTransformationsModel?>>,
    ) {
        // The copied list still holds the same widget objects, so setting crop below changes the
        // images held in shared state.
        val widgetToUpdate = ProductConfiguratorSharedState.widgets.toMutableList()
            .firstOrNull { it.id == widgetId }
        widgetToUpdate?.images.orEmpty()
            .forEach { image ->
                val imageNewTransformations = imageTransformationList.find { imageUpdate ->
                    imageUpdate.first == image.id
                }
                imageNewTransformations?.let { imageNewTransformation ->
                    val crop = imageNewTransformation.second ?: return@forEach
                    image.transformations.crop = crop
                }
            }
        // This is dispatched even when no widget matches widgetId and nothing changed.
        dispatch(ProductConfiguratorAction.UpdateWidgetFaceCenteredTransformationCompleted)
    }

    override fun isFaceCenteringEnabled() {
        val configPressed = ProductConfiguratorSharedState.isFaceCenteringEnabled
        // A known value is used as is. Null means it hasn't been decided yet, so it is fetched
        // from remote config.
        if (configPressed != null) {
            dispatch(ProductConfiguratorAction.IsFaceCenteringEnabled(configPressed))
        } else {
            dispatch(ProductConfiguratorAction.FetchIsFaceCenteringEnabledFromRemoteConfig)
        }
    }

    override fun changeWidgetListDisplayMode(fromWidget: Boolean) {
        // Toggles between the two modes. The logged event depends on the current mode and on
        // whether the toggle came from a widget cell.
        val newMode = when (ProductConfiguratorSharedState.widgetListDisplayMode) {
            WidgetListDisplayMode.EDIT -> {
                if (fromWidget) {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModePreviewFromCell)
                } else {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModePreview)
                }
                WidgetListDisplayMode.PREVIEW
            }
            WidgetListDisplayMode.PREVIEW -> {
                if (fromWidget) {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModeEditFromCell)
                } else {
                    EventLogger.logEvent(LogEvent.PersonalizeShowDisplayModeEdit)
                }
                WidgetListDisplayMode.EDIT
            }
        }
        // The new mode is stored before the dispatch, so anything handling
        // WidgetListDisplayModeChanged sees the new value.
        ProductConfiguratorSharedState.widgetListDisplayMode = newMode
        dispatch(ProductConfiguratorAction.WidgetListDisplayModeChanged)
    }

}
