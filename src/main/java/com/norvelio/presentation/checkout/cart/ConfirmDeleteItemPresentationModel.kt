/*
 * Dialog content for confirming removal of a cart item: texts, item id, an optional image, an edit
 * flag and both button labels.
 */
package com.norvelio.presentation.checkout.cart

import com.norvelio.core.media.MediaGalleryItem

data class ConfirmDeleteItemPresentationModel(
        val title: String,
        val description: String,
        val itemId: String,
        val imageUrl: MediaGalleryItem?,
        val canBeEdited: Boolean,
        val negativeButtonText: String,
        val positiveButtonText: String
)
