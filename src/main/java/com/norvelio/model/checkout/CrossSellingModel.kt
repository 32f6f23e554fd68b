/*
 * Describes a cross-selling offer whose header, description, media, button texts and event code
 * belong to SellingModel, while the offered product's id, type, Float price and optional
 * forcePriceToken stay here.
 */
package com.norvelio.model.checkout

import com.norvelio.core.media.MediaGalleryItem

/**
 * The six overriding properties are passed to the SellingModel constructor in the same order they
 * are declared.
 */
data class CrossSellingModel(
        override val header: String,
        override val description: String,
        override val mediaGalleryItem: MediaGalleryItem?,
        override val confirmCtaText: String,
        override val denyCtaText: String,
        override val eventCode: String,
        val crosssellingProductId: String,
        val crosssellingProductType: String,
        val crosssellingPrice: Float,
        val forcePriceToken: String?
) : SellingModel(
        header, description, mediaGalleryItem, confirmCtaText, denyCtaText, eventCode
)
