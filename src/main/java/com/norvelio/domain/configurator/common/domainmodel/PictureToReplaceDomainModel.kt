package com.norvelio.domain.configurator.common.domainmodel

/**
 * Represents a domain model for a picture that is marked for replacement.
 *
 * @property pictureToReplaceId The identifier of the picture that will be replaced.
 * @property replacementPictureId The optional identifier of the picture to replace it with;
 *                                null if the selected picture to replace has no replacement picture.
 * @property widgetId The identifier of the widget containing the selected picture to replace.
 */
data class PictureToReplaceDomainModel(
    val pictureToReplaceId: String,
    val replacementPictureId: String? = null,
    val widgetId: String,
)
