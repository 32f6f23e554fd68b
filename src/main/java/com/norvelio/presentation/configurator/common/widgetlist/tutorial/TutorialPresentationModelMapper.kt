/*
 * Converts a catalog tutorial into the presentation model, copying the header as the title and
 * turning each gallery item into a tip.
 */
package com.norvelio.presentation.configurator.common.widgetlist.tutorial

import com.norvelio.model.catalog.ProductDynamicCommandsModel

internal object TutorialPresentationModelMapper {
    fun mapTutorial(tutorial: ProductDynamicCommandsModel.Tutorial): TutorialPresentationModel {
        val header = tutorial.header
        // Keeps the source order, and an empty gallery gives an empty tip list.
        val galleryItems = tutorial.galleryItems.map {
            TutorialPresentationModel.Tip(
                title = it.title,
                description = it.description,
                media = it.mediaItem
            )
        }
        return TutorialPresentationModel(
            title = header,
            tips = galleryItems
        )
    }
}
