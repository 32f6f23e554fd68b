/*
 * Bundles, under one id, a media provider with its lists of folder and file presentation models.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.media.MediaProvider

data class MediaPagePresentationModel(
    val id: String,
    val mediaProvider: MediaProvider,
    val folderList: List<MediaFolderPresentationModel>,
    val fileList: List<MediaFilePresentationModel>
)
