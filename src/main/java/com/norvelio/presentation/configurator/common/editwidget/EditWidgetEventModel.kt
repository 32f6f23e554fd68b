/*
 * Events from the widget-edit view. Cancel and Confirm carry no data, and each image edit names
 * the image it opens.
 */
package com.norvelio.presentation.configurator.common.editwidget

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class EditWidgetEventModel : BaseEventModel() {
    object Cancel : EditWidgetEventModel()
    object Confirm : EditWidgetEventModel()

    data class WidgetImageFilterEdit(val widgetImageId: String) : EditWidgetEventModel()
    data class WidgetImageCropEdit(val widgetImageId: String) : EditWidgetEventModel()
}
