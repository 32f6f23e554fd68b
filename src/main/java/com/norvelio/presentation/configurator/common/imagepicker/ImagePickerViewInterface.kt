/*
 * Defines the picker screen's contract: besides binding models and sending events, it shows a
 * zoomed image and checks its own state.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.configurator.common.mediaproviders.MediaImageZoomPresentationModel

interface ImagePickerViewInterface : ViewInterface<ImagePickerPresentationModel, ImagePickerEventModel> {
    fun showZoomImage(presentationModel: MediaImageZoomPresentationModel)
    fun checkState()
}
