/*
 * Pairs a media image with a user image area and transformations; only those two are reassignable.
 */
package com.norvelio.model.configurator

import com.norvelio.model.media.MediaModel

data class WidgetImageModel(
    val id: String,
    var mediaImage: MediaModel,
    var productUserImageArea: ProductUserImageAreaModel,
    val transformations: WidgetImageTransformationsModel,
    val isFaceCenteringEnabled: Boolean
)
