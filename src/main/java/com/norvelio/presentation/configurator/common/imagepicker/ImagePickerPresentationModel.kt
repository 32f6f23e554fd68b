/*
 * Holds what the image picker screen shows: the folder name, the selection count with its minimum
 * and maximum limits, the file list, and flags for confirming and for selecting more.
 */
package com.norvelio.presentation.configurator.common.imagepicker

import com.norvelio.presentation.configurator.common.mediaproviders.MediaFilePresentationModel

data class ImagePickerPresentationModel(
    val folderName: String,
    val selectedImagesNumber: Int,
    val maxSelectableImages: Int,
    val minSelectableImages: Int,
    val fileList: List<MediaFilePresentationModel>,
    val confirmSelectionEnabled: Boolean,
    val stateInfo: StateInfo?,
    val canSelectImage: Boolean
)
