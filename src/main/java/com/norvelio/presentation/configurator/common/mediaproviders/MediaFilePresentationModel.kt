/*
 * Immutable media-file presentation item that passes its id to BaseItemModel; generated equals and
 * copy cover all thirteen fields.
 */
package com.norvelio.presentation.configurator.common.mediaproviders

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.media.MediaProvider

/**
 * Callers who leave out the defaulted selectionLocked must pass the later arguments by name.
 */
data class MediaFilePresentationModel(
    val id: String,
    val mediaProvider: MediaProvider,
    val content: String,
    val name: String,
    val height: Double,
    val width: Double,
    val selected: Boolean,
    val itemCount: Int,
    val thumbnail: String?,
    val selectionLocked: Boolean = false,
    val creationDate: String?,
    val latitude: Double?,
    val longitude: Double?
) : BaseItemModel(id)
