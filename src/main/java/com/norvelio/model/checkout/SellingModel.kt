/*
 * Sealed base holding the text, optional media and event code common to each selling prompt
 * subtype.
 */
package com.norvelio.model.checkout

import com.norvelio.core.media.MediaGalleryItem

sealed class SellingModel(
    open val header: String,
    open val description: String,
    open val mediaGalleryItem: MediaGalleryItem?,
    open val confirmCtaText: String,
    open val denyCtaText: String,
    open val eventCode: String
)
