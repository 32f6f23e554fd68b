/*
 * Defines the closed set of image picker events as BaseEventModel subtypes, so a `when` over them
 * can be exhaustive.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import com.norvelio.presentation.common.eventmodel.BaseEventModel
import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel

sealed class ImagePickerEventModel : BaseEventModel() {
    /**
     * The model defaults to null, so a selection can be sent with the file id alone.
     */
    data class SelectImage(val fileId: String, val mediaFilePresentationModel: MediaFilePresentationModel? = null) : ImagePickerEventModel()
    data class DeselectImage(val fileId: String) : ImagePickerEventModel()
    /**
     * Unlike SelectImage, the model here is required, and the current selected flag travels with
     * it.
     */
    data class ZoomImage(
        val fileId: String,
        val selected: Boolean,
        val mediaFilePresentationModel: MediaFilePresentationModel
    ) : ImagePickerEventModel()

    /**
     * Data-free events are singleton objects, so any two references to one are the same instance.
     */
    object CloseZoom: ImagePickerEventModel()

    object SelectionCompleted : ImagePickerEventModel()
    data class SelectAllImagesRequested(val mediaFilePresentationModelList: List<MediaFilePresentationModel>) : ImagePickerEventModel()
    data class DeselectAllImagesRequested(val unselectableIds: List<String>) : ImagePickerEventModel()
    object FecthImagesForPagination : ImagePickerEventModel()
    data class CheckReloadCurrentPicker(val stateInfo: StateInfo?) : ImagePickerEventModel()
}
