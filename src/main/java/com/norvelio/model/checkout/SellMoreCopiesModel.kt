/*
 * Immutable selling prompt adding an Int quantity and Float difference to the shared SellingModel
 * fields.
 */
package com.norvelio.model.checkout

import com.norvelio.core.media.MediaGalleryItem

/**
 * Data-class equals and copy cover all eight constructor properties, including quantity and
 * difference.
 */
data class SellMoreCopiesModel(
    override val header: String,
    override val description: String,
    override val mediaGalleryItem: MediaGalleryItem?,
    override val confirmCtaText: String,
    override val denyCtaText: String,
    override val eventCode: String,
    val quantity: Int,
    val difference: Float
) : SellingModel(
    header,
    description,
    mediaGalleryItem,
    confirmCtaText,
    denyCtaText,
    eventCode
)
