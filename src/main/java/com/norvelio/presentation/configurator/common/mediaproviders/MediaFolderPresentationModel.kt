/*
 * Folder presentation item that passes its id to BaseItemModel; name, thumbnail and mediaProvider
 * are vars that can change after construction.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.media.MediaProvider

data class MediaFolderPresentationModel(
    val id: String,
    val content: String,
    var name: String = "",
    val itemCount: Int,
    var thumbnail: String?,
    var mediaProvider: MediaProvider
) : BaseItemModel(id)
