/*
 * Carries the texts, formatted price string and media for a selling offer prompt with deny and
 * confirm buttons.
 */
package com.norvelio.presentation.configurator.common.widgetlist.upselling

import com.norvelio.core.media.MediaGalleryItem

data class SellingPresentationModel(
    val header: String,
    val description: String,
    val priceOrDifference: String,
    val imageUrl: MediaGalleryItem,
    val negativeButtonText: String,
    val positiveButtonText: String
)
