/*
 * Image presentation item whose fields are all vars; size, thumbnail, coordinates and place may be
 * null.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.media.MediaProvider

/**
 * BaseItemModel receives id once at construction, so later assignments to id here do not reach it.
 */
data class MediaImagePresentationModel(
    var id: String,
    var mediaProvider: MediaProvider,
    var content: String,
    var path: String,
    var creationDate: String,
    var height: Double,
    var width: Double,
    var preview: String,
    var thumbnail: String?,
    var uri: String,
    var size: Int?,
    var latitude : Double?,
    var longitude : Double?,
    var place: String?
) : BaseItemModel(id)
