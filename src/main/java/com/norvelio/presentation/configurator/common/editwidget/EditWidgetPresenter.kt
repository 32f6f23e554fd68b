/*
 * Drives the widget-level edit screen, which binds the whole widget and hands individual images to
 * a separate image-edit route. loadData fetches the widget's edit flow in CROP mode, and a
 * WidgetInEditModeReset state binds the mapped widget. The crop and filter events start an image
 * edit with the matching mode, and the resulting WidgetImageInEditModeChanged state navigates to
 * the image-edit screen. Confirm completes the widget edit flow, and WidgetChanged then takes the
 * screen back.
 */
package com.norvelio.presentation.configurator.common.editwidget

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.domain.configurator.common.ProductConfiguratorState
import com.norvelio.domain.configurator.common.ProductConfiguratorStoreInterface
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface
import com.norvelio.presentation.configurator.ConfiguratorPresentationModelMapper
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

class EditWidgetPresenter(
    view: EditWidgetViewInterface,
    store: ProductConfiguratorStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface,
) : BaseStorePresenter<ProductConfiguratorState, ProductConfiguratorStoreInterface, WidgetPresentationModel,
    EditWidgetEventModel, EditWidgetViewInterface>(view, router, store, schedulerProvider) {

    override fun onStoreStateChange(state: ProductConfiguratorState) {
        super.onStoreStateChange(state)

        when (state) {
            is ProductConfiguratorState.WidgetInEditModeReset -> {
                (state.flowId?.let { EventLogger.logEvent(LogEvent.ModifyPhotoView(productViewId = it)) } ?: let { EventLogger.logEvent(LogEvent.ModifyPhotoView(productViewId = "")) })
                // Binds here on reset, not on start, so the view shows the widget only after the
                // store reports this state.
                view.bind(ConfiguratorPresentationModelMapper.mapWidgetPresentationModel(state.widget))
            }
            is ProductConfiguratorState.WidgetChanged -> {
                navigateBack()
            }
            is ProductConfiguratorState.WidgetImageInEditModeChanged -> {
                // This presenter does not handle the image change itself; it only opens the
                // image-edit route.
                navigate("configurator/widget-image-edit")
            }
            else -> {
                // Ignore unhandled states
            }
        }
    }

    override fun onViewEvent(eventModel: EditWidgetEventModel) {
        super.onViewEvent(eventModel)
        // The two image events differ only in the WidgetImageEditMode passed to the store.
        when (eventModel) {
            is EditWidgetEventModel.Cancel -> navigateBack()
            is EditWidgetEventModel.Confirm -> store.completeWidgetEditFlow()
            is EditWidgetEventModel.WidgetImageFilterEdit ->
                store.startWidgetImageEditFlow(eventModel.widgetImageId, WidgetImageEditMode.FILTER)
            is EditWidgetEventModel.WidgetImageCropEdit ->
                store.startWidgetImageEditFlow(eventModel.widgetImageId, WidgetImageEditMode.CROP)
            else -> {
                // Ignore unhandled event models
            }
        }
    }

    /**
     * Always fetches in CROP mode, so this screen cannot open directly in FILTER.
     */
    fun loadData() {
        store.fetchWidgetInEditFlow(WidgetImageEditMode.CROP)
    }
}
