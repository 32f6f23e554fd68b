/*
 * Describes one media image from a MediaProvider, with its paths, dimensions, creation date and
 * optional size and coordinates.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.media.MediaProvider

/**
 * Passes id up to BaseItemModel; place is the only var, so it can change after construction.
 */
data class MediaImagePresentationModel(
        val id: String,
        val mediaProvider: MediaProvider,
        val content: String,
        val path: String,
        val creationDate: String,
        val height: Double,
        val width: Double,
        val preview: String,
        val thumbnail: String?,
        val uri: String,
        val size: Int?,
        val latitude: Double?,
        val longitude: Double?,
        var place: String?
) : BaseItemModel(id)
