/*
 * Holds the image a user placed in one image area, with its transformations.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.model.configurator.WidgetImageTransformationsModel
import com.norvelio.model.media.MediaModel

/**
 * Only mediaImage can be reassigned.
 */
data class ProductUserImageDataModel(
    val productUserImageAreaId: String,
    var mediaImage: MediaModel,
    val transformations: WidgetImageTransformationsModel,
)
