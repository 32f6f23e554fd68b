/*
 * Holds one image placed in a product's user image area, with its media, transformations and edit
 * mode.
 */
package com.norvelio.domain.configurator.common.domainmodel

import com.norvelio.domain.media.domainmodel.MediaImageDomainModel
import com.norvelio.model.configurator.ProductUserImageAreaModel
import com.norvelio.model.configurator.WidgetImageEditMode
import com.norvelio.model.configurator.WidgetImageTransformationsModel

/**
 * equals and hashCode include the var properties, so changing mediaImage, transformations or
 * editMode alters the hash of an instance already stored in a hash-based set or map.
 */
data class WidgetImageDomainModel(
    val id: String,
    var mediaImage: MediaImageDomainModel,
    val productUserImageArea: ProductUserImageAreaModel,
    var transformations: WidgetImageTransformationsModel,
    var editMode: WidgetImageEditMode,
    val isFaceCenteringEnabled: Boolean
)
