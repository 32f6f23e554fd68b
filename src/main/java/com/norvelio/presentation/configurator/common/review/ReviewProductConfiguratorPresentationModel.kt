/*
 * Review data for one widget: quantity, page and photo counts, description, public unit price,
 * paper type and whether edit mode is on.
 */
package com.norvelio.presentation.configurator.common.review

import com.norvelio.presentation.configurator.common.WidgetPresentationModel

data class ReviewProductConfiguratorPresentationModel(
    val widget: WidgetPresentationModel,
    val quantity: Int,
    val numberOfPages: Int,
    val numberOfPhotos: Int,
    val productDescription: String,
    val publicUnitPrice: Float,
    val paperType: String,
    val isEditMode: Boolean
)
