/*
 * Describes one carousel card by its image URL and an optional click action.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.model.catalog.HomePageModel

data class HomepageCarouselCardPresentationModel(
    val imageUrl: String,

    val onClickAction: HomePageModel.CarouselClickAction?
)
