/*
 * Immutable upselling prompt adding an offered product id, several Float prices, a currency string
 * and a token to the shared SellingModel fields.
 */
package com.norvelio.model.checkout

import com.norvelio.core.media.MediaGalleryItem

/**
 * publicUnitPrice, priceDifference and forcePriceToken may be null, while both upselling prices
 * and currency are always set.
 */
data class UpsellingModel(
    override val header: String,
    override val description: String,
    override val mediaGalleryItem: MediaGalleryItem?,
    override val confirmCtaText: String,
    override val denyCtaText: String,
    override val eventCode: String,
    val upsellingPublicUnitFullPrice: Float,
    val upsellingPublicUnitPrice: Float,
    val publicUnitPrice: Float?,
    val upsellingProductId: String,
    val priceDifference: Float?,
    val forcePriceToken: String?,
    val currency: String
) : SellingModel(
    header,
    description,
    mediaGalleryItem,
    confirmCtaText,
    denyCtaText,
    eventCode
)
