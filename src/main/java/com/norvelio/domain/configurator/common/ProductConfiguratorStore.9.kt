package com.norvelio.domain.configurator.common

import com.norvelio.core.log.Logger
import com.norvelio.data.configurator.common.ProductConfiguratorRepositoryInterface
import com.norvelio.domain.common.BaseStore
import com.norvelio.domain.media.MediaSharedState
import com.norvelio.model.configurator.WidgetImageTransformationsModel
import io.reactivex.Observable

/**
 * These mappers ignore currentState and read and write ProductConfiguratorSharedState and
 * MediaSharedState directly.
 */
class ProductConfiguratorStore(
    private val productConfiguratorRepository: ProductConfiguratorRepositoryInterface,
    private val savedProjectsMapperFacade: SavedProjectsMapperFacade,
    override val initialState: ProductConfiguratorState.Ready,
    override val sideEffects: List<(Observable<ProductConfiguratorAction>, () -> ProductConfiguratorState) -> Observable<out ProductConfiguratorAction>>
) : BaseStore<ProductConfiguratorState, ProductConfiguratorAction>(),
    ProductConfiguratorStoreInterface{

    /**
     * Project local saving
     */
    //region Projects Store & repo

    private fun fetchProjectsActionMapper(inputAction: ProductConfiguratorAction.FetchProjects,
                                          currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapFetchProjectsAction(inputAction.getAllProjects)
            .toObservable()

    private fun deleteProjectActionMapper(inputAction: ProductConfiguratorAction.DeleteProject,
                                          currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapDeleteProjectAction(inputAction)
            .toObservable()

    private fun notifyWidgetListForProjectActionMapper(inputAction: ProductConfiguratorAction.NotifyWidgetListForProject,
                                                       currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        savedProjectsMapperFacade.mapNotifyWidgetListForProjectAction(inputAction)
            .toObservable()

    private fun updateAppVersion(inputAction: ProductConfiguratorAction.UpdateAppVersion,
                                 currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        productConfiguratorRepository.updateAppVersion(inputAction.version)
            .toObservable()

    /**
     * The flag is set on the widgets sent to the repository and set again on its result, so the
     * shared list keeps it whatever the mapping returns.
     */
    @SuppressWarnings("LongMethod", "ComplexMethod")
    private fun addPlacesToWidgetListActionMapper(inputAction: ProductConfiguratorAction.AddPlacesToWidgetList,
                                                  currentState: ProductConfiguratorState): Observable<out ProductConfiguratorAction> =
        getWidgetList().widgets.map { widget ->
            WidgetDomainModelMapper.mapWidgetDomainModel(
                widget.copy(addDatePlaceTextSelected = true)
            )
        }.let { transformedWidgets ->
            productConfiguratorRepository.addDatePlaceTextToWidgetList(transformedWidgets, true)
                .map { widgetList ->
                    widgetList.map { widgetWithPlaces ->
                        WidgetDomainModelMapper.mapWidgetDataModel(widgetWithPlaces)
                    }
                }.map<ProductConfiguratorAction> { listWithPlaces ->
                    // Marks the widgets as having the automatic date and place text enabled
                    ProductConfiguratorSharedState.widgets = listWithPlaces.map { widget ->
                        widget.copy(
                            addDatePlaceTextSelected = true
                        )
                    }
                    // The list-level flag is set together with the per-widget flags.
                    ProductConfiguratorSharedState.widgetListAddDatePlaceText = true
                    ProductConfiguratorAction.PlacesToWidgetListAdded
                }.toObservable()
        }

    /**
     * Requires MediaSharedState.pictureReplaceInfo to be set, since the !! throws otherwise. The
     * old image in the widget is swapped for the selected replacement, then the replace info is
     * consumed and the project is saved.
     */
    @SuppressWarnings("LongMethod", "ReturnCount")
    private fun updateWidgetListWithReplacementImageActionMapper(
        inputAction: ProductConfiguratorAction.UpdateWidgetListWithReplacementImage, currentState: ProductConfiguratorState
    ): Observable<out ProductConfiguratorAction> = MediaSharedState.pictureReplaceInfo!!.let { replaceData ->
        replaceData.replacementPictureId?.let { imageId ->
            Pair(
                //Widget That needs to have a image replaced
                ProductConfiguratorSharedState.widgets.find { widget -> widget.id == replaceData.widgetId },
                //The new replacement Image
                MediaSharedState.selectedImages.find { mediaImage -> mediaImage.id == imageId }
            ).let { (widget, replacementImage) ->
                //The image from the replaced widget to get replaced
                val imageFromWidget =
                    widget?.images?.find { it.mediaImage.id == replaceData.pictureToReplaceId }
                // A missing widget, old image or replacement is only logged. The steps below still
                // run: nothing matches or the image is kept, and the replace info is still
                // cleared.
                if (replacementImage == null || imageFromWidget == null || widget == null) {
                    Logger.logDebugMessage("image replace Error")
                }

                ProductConfiguratorSharedState.widgets.map { prevWidget ->
                    if (prevWidget.id == widget?.id) {
                        // The replacement starts with default transformations so crop or rotation
                        // from the old image is not carried over. widgetMustBeRotated is then
                        // recomputed from the new image through the domain mapping.
                        prevWidget.copy(images = prevWidget.images.map { image ->
                            if (image.id == imageFromWidget?.id) {
                                replacementImage?.let { newImage ->
                                    image.copy(
                                        mediaImage = newImage,
                                        transformations = WidgetImageTransformationsModel.default
                                    )
                                } ?: run { image }
                            } else image
                        }.toMutableList()).also { updatedWidget ->
                            updatedWidget.widgetMustBeRotated =
                                WidgetDomainModelMapper.mapWidgetDomainModel(
                                    updatedWidget
                                ).widgetMustBeRotated
                        }
                    } else {
                        prevWidget
                    }
                }.let { widgetList ->
                    if (widget?.addDatePlaceTextSelected == true) {
                        widgetList.map { widgetModel ->
                            WidgetDomainModelMapper.mapWidgetDomainModel(
                                widgetModel.copy(
                                    addDatePlaceTextSelected = true
                                )
                            )
                        }.let {
                            productConfiguratorRepository.addPlaceToWidgetList(it)
                                .map { widgetModelList ->
                                    ProductConfiguratorSharedState.widgets =
                                        widgetModelList.map { widgetModel ->
                                            if (widgetModel.id == replaceData.widgetId)
                                                WidgetDomainModelMapper.mapWidgetDataModel(
                                                    widgetModel.copy(
                                                        text = productConfiguratorRepository.getWidgetText(
                                                            widgetModel,
                                                            true
                                                        )
                                                    )
                                                )
                                            else
                                                WidgetDomainModelMapper.mapWidgetDataModel(widgetModel)
                                        }
                                    // pictureToReplaceId is read before pictureReplaceInfo is
                                    // nulled. Swapping these steps would leave the old image
                                    // selected.
                                    MediaSharedState.pictureReplaceInfo?.pictureToReplaceId?.let { mediaId ->
                                        MediaSharedState.removeImageFromSelection(mediaId)
                                    }
                                    MediaSharedState.pictureReplaceInfo = null
                                    // Snapshot and save run only after the shared widgets are
                                    // reassigned, so both capture the updated list.
                                    saveSnapshot()
                                    saveProject()
                                }
                                .map<ProductConfiguratorAction> {
                                    ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged
                                }.toObservable()
                        }
                    } else {
                        // Same steps as the repository branch above, but done synchronously before
                        // the action is emitted.
                        ProductConfiguratorSharedState.widgets = widgetList
                        MediaSharedState.pictureReplaceInfo?.pictureToReplaceId?.let { mediaId ->
                            MediaSharedState.removeImageFromSelection(mediaId)
                        }
                        MediaSharedState.pictureReplaceInfo = null
                        saveSnapshot()
                        saveProject()
                        Observable.just(ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged)
                    }
                }
            }
        }
    } ?: run {
        // Reached only when replacementPictureId is null. Widgets, selection and replace info are
        // left untouched, but the same completion action is still emitted.
        Observable.just(ProductConfiguratorAction.UpdateWidgetListWithReplacementImageChanged)
    }

    @Suppress("SpreadOperator")
    private fun saveProject() {
        // Nothing is saved in the edit flow. Otherwise the filter map and widget list are copied
        // before saving, so later changes to the shared state don't alter the saved data.
        if (ProductConfiguratorSharedState.isEditFlow.not()) {
            HashMap<String, String>().apply {
                this.putAll(ProductConfiguratorSharedState.queryFilterMap)
            }.let {
                Logger.logDebugMessage("Project save store  $it")
               saveProject(it, ProductConfiguratorSharedState.widgets.toList())
               // Lets other screens know the saved projects list needs reloading.
               ProductConfiguratorSharedState.projectsChanged = true
            }
        }
    }

    private fun fetchIsFaceCenteringEnabledFromRemoteConfig(inputAction:
        ProductConfiguratorAction.FetchIsFaceCenteringEnabledFromRemoteConfig,
        currentState: ProductConfiguratorState,
    ): Observable<out ProductConfiguratorAction> =
        productConfiguratorRepository.fetchIsFaceCenteringEnabledFromRemoteConfig()
            .toObservable()
            .map {
                // Cached in shared state before the action is emitted, so code reading the shared
                // flag sees the fetched value.
                ProductConfiguratorSharedState.isFaceCenteringEnabled = it
                ProductConfiguratorAction.IsFaceCenteringEnabled(it)
            }

    //endregion
}
