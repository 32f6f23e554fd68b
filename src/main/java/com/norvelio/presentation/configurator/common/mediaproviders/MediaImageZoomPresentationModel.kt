/*
 * Holds one image for a zoomed view: its id, content URI, selection flag and selected-image count,
 * with id also passed to BaseItemModel.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.common.BaseItemModel

data class MediaImageZoomPresentationModel(
    val id: String,
    val contentUri: String,
    val selected: Boolean,
    val selectedImages: Int
) : BaseItemModel(id)
