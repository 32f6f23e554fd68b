/*
 * Holds a tutorial's title and its ordered tips, each pairing text with one gallery media item.
 */
package com.norvelio.presentation.configurator.common.widgetlist.tutorial

import com.norvelio.core.media.MediaGalleryItem

data class TutorialPresentationModel(
    val title: String,
    val tips: List<Tip>
) {
    data class Tip(
        val title: String,
        val description: String,
        val media: MediaGalleryItem
    )
}
