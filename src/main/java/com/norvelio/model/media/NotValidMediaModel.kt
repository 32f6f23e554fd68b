/*
 * Builds placeholder media whose image field carries a fixed marker for an invalid image.
 */
package com.norvelio.model.media

import com.norvelio.core.media.MediaProvider
import java.util.UUID

const val NOT_VALID_IMAGE_MEDIA = "NOT_VALID_IMAGE"

/**
 * Each instance gets a new random id, and its zero width and height make isPortrait false.
 */
open class NotValidMediaModel : MediaModel(
    UUID.randomUUID().toString(),
    MediaProvider.LOCAL,
    "",
    null,
    null,
    null,
    NOT_VALID_IMAGE_MEDIA,
    0.0,
    0.0,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null,
    null
)
