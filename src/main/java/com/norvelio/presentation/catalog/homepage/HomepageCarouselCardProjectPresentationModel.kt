/*
 * Holds the fields that a saved-project carousel card shows. When the card is selected, the
 * presenter reads its id to fetch that project.
 */
package com.norvelio.presentation.catalog.homepage

import com.norvelio.model.configurator.ProductModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

import java.util.Date

data class HomepageCarouselCardProjectPresentationModel(
    val id: String,

    val name: String?,

    val description: String?,

    val productCategoryCode: String?,

    val startedAt: Date?,

    val product: ProductModel?,

    val widget: WidgetPresentationModel?,

    val totalImageCount: Int
)
