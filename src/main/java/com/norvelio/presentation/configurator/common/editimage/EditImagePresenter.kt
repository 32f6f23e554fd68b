/*
 * Drives the single-image editor by turning store states into view updates or navigation, and view
 * events into store calls. loadData asks the store to fetch the widget in its edit flow. When edit
 * mode starts, the presenter opens a crop edit for the selected image, and each change of the
 * edited image is bound to the view. Confirm, delete and replace go to the store, and the screen
 * reacts to their resulting states. WidgetChanged closes the screen, and
 * ReplaceImageEditFlowChanged opens the media providers.
 */
package com.norvelio.presentation.configurator.common.editimage

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.configurator.PersonalizeContextType
import com.norvelio.core.configurator.WidgetImageModel
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaSelectionType
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper

/**
 * Keeps no fields of its own: the view, store and router are handed to BaseStorePresenter, and the
 * store and view used below come from it.
 */
class EditImagePresenter(
    view: EditImageViewInterface,
    store: ProductConfiguratorStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface,
) : BaseStorePresenter<ProductConfiguratorState, ProductConfiguratorStoreInterface, WidgetImageModel,
    EditImageEventModel, EditImageViewInterface>(view, router, store, schedulerProvider) {

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)

        // This screen reacts only to the states listed here; any other state passes through with
        // no effect.
        when (state) {
            is ProductConfiguratorState.WidgetInEditModeStarted -> {
                (state.flowId
                    ?.let { EventLogger.logEvent(LogEvent.ModifyPhotoView(productViewId = it)) }
                        ?: let { EventLogger.logEvent(LogEvent.ModifyPhotoView(productViewId = "")) })
                // The image edit always opens in CROP mode here, whatever mode was passed to
                // loadData. With no selected image, no edit flow is started.
                val widgetImageId = state.widget.selectedWidgetImageId
                if (widgetImageId != null) {
                    store.startWidgetImageEditFlow(widgetImageId, WidgetImageEditMode.CROP)
                }
            }
            is ProductConfiguratorState.WidgetInEditModeReset -> {
                val widgetImageId = state.widget.selectedWidgetImageId
                if (widgetImageId != null) {
                    // Unlike the start case, the reset keeps the edit mode that the state carries.
                    store.resetWidgetImageEditFlow(widgetImageId, state.widgetImageEditMode)
                }
            }
            is ProductConfiguratorState.WidgetImageInEditModeChanged -> {
                // Removal is offered only when both the widget and the state allow it: if
                // getCanRemoveImagesFromPhotobook() is true and canRemoveImageFromProduct is
                // false, the result is false.
                view.bind(ConfiguratorPresentationModelMapper.mapWidgetImagePresentationModel(
                    state.widget.id,
                    state.widgetImage,
                    state.widget.widgetMustBeRotated,
                    state.widget.getCanRemoveImagesFromPhotobook() && state.canRemoveImageFromProduct,
                    state.widget.product.productType
                ))
            }
            is ProductConfiguratorState.WidgetImageInEditResetCompleted -> {
                // Builds the same model as the bind case, but hands it to view.reset so the view
                // can tell a reset apart from an ordinary change.
                view.reset(ConfiguratorPresentationModelMapper.mapWidgetImagePresentationModel(
                    state.widget.id,
                    state.widgetImage,
                    state.widget.widgetMustBeRotated,
                    state.widget.getCanRemoveImagesFromPhotobook() && state.canRemoveImageFromProduct,
                    state.widget.product.productType
                ))
            }
            is ProductConfiguratorState.WidgetImageInEditModeCompleted -> {
                // Finishing the image edit leads straight into finishing the widget edit flow.
                store.completeWidgetEditFlow()
            }
            is ProductConfiguratorState.WidgetChanged -> {
                navigateBack()
            }
            is ProductConfiguratorState.ReplaceImageEditFlowChanged -> {
                // The selection mode travels as the enum's name string, so the media-provider
                // screen receives "PICTURE_REPLACE".
                navigate(
                    "configurator/media-providers", mapOf(
                        "mediaSelectionMode" to
                                MediaSelectionType.PICTURE_REPLACE
                                    .name
                    )
                )
            }
            else -> {
                // Ignore unhandled states
            }
        }
    }

    override fun onViewEvent(eventModel: EditImageEventModel) {
        super.onViewEvent(eventModel)
        // Each event maps to one store call or one navigation step; events not listed are ignored.
        when (eventModel) {
            is EditImageEventModel.Cancel -> navigateBack()
            is EditImageEventModel.WidgetImageCropEdit -> {
                Logger.logDebugMessage("event edit WidgetImageCropEdit")
                // Switches the mode inside the current flow, while Reset below restarts the widget
                // edit flow with ids from the event.
                store.updateWidgetImageEditMode(WidgetImageEditMode.CROP)
            }
            is EditImageEventModel.Confirm -> {
                Logger.logDebugMessage("event edit confirm")
                // The crop transformations the view reports go along with the completion, so the
                // final crop does not depend on an earlier ApplyCrop.
                store.completeWidgetImageEditFlow(eventModel.widgetImageCropTransformations)
            }
            is EditImageEventModel.DeleteConfirmed -> {
                Logger.logDebugMessage("event edit DeleteConfirmed")
                // The screen goes back on the WidgetChanged that the deletion ends with: its store,
                // which carries the request, goes with the screen.
                store.deleteWidgetImage(eventModel.widgetId, eventModel.widgetImageId,
                    contextType = PersonalizeContextType.BOTTOMSHEET)
            }
            is EditImageEventModel.ApplyFilter -> {
                Logger.logDebugMessage("event edit applyfilter")
                store.applyFilterForWidgetImageInEditFlow(eventModel.filter)
            }
            is EditImageEventModel.ApplyCrop -> {
                Logger.logDebugMessage("event edit applycrop")
                store.applyCropForWidgetImageInEditFlow(eventModel.widgetImageCropTransformations)
            }
            is EditImageEventModel.Reset -> {
                Logger.logDebugMessage("event edit Reset")
                store.startWidgetEditFlow(
                    eventModel.widgetId,
                    eventModel.widgetImageId,
                    eventModel.widgetImageEditMode)
            }
            is EditImageEventModel.WidgetReplacePicture -> {
                Logger.logDebugMessage("event WidgetReplacePicture")
                store.startPictureReplaceFlow(
                    widgetImageId = eventModel.widgetImageId,
                    widgetId = eventModel.widgetId
                )
            }
            is EditImageEventModel.Delete -> {
                // Delete changes nothing yet. The dialog receives a DeleteConfirmed with the same
                // ids, and the image is removed only once that event comes back to this method.
                view.showDeleteConfirmationDialog(EditImageEventModel.DeleteConfirmed(
                    widgetId = eventModel.widgetId,
                    widgetImageId = eventModel.widgetImageId))
            }
            else -> {
                // Ignore unhandled event models
            }
        }
    }

    /**
     * Entry point for loading: the given mode reaches only fetchWidgetInEditFlow, not the crop
     * start above.
     */
    fun loadData(widgetImageEditMode: WidgetImageEditMode) {
        store.fetchWidgetInEditFlow(widgetImageEditMode)
    }
}
