/*
 * Defines the fixed set of events an image-editing screen can emit, each a BaseEventModel subtype
 * holding only the data its handler needs. Payload-free events are singleton objects, and the rest
 * are data classes, so events with equal fields compare equal.
 */
package com.norvelio.presentation.configurator.common.editimage

import com.norvelio.core.configurator.WidgetImageCropTransformationsModel
import com.norvelio.core.media.MediaFilterType
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.presentation.common.eventmodel.BaseEventModel

/**
 * Being sealed lets a when expression over these subtypes be exhaustive without an else branch.
 */
sealed class EditImageEventModel : BaseEventModel() {

    object Cancel : EditImageEventModel()

    data class Confirm(
        val widgetImageCropTransformations: WidgetImageCropTransformationsModel
    ) : EditImageEventModel()

    data class Reset(
        val widgetId: String,
        val widgetImageId: String,
        val widgetImageEditMode: WidgetImageEditMode
    ) : EditImageEventModel()

    data class Delete(
        val widgetId: String,
        val widgetImageId: String,
        val widgetImageEditMode: WidgetImageEditMode
    ) : EditImageEventModel()

    /**
     * Unlike Delete, this event carries no edit mode.
     */
    data class DeleteConfirmed(
        val widgetId: String,
        val widgetImageId: String
    ) : EditImageEventModel()

    data class ApplyFilter(
        val filter: MediaFilterType
    ) : EditImageEventModel()

    /**
     * Holds the same payload type as Confirm, so handlers tell the two apart only by event type.
     */
    data class ApplyCrop(
        val widgetImageCropTransformations: WidgetImageCropTransformationsModel
    ) : EditImageEventModel()

    object WidgetImageCropEdit : EditImageEventModel()

    data class WidgetReplacePicture(
        val widgetId: String,
        val widgetImageId: String
    ) : EditImageEventModel()

}
