/*
 * Holds what the widget list view is bound with: the product type, permissions to add and remove
 * images, the widgets, edit mode, page count and display mode. The optional flags, orientation and
 * tutorial default to null.
 */
package com.norvelio.presentation.configurator.common.widgetlist

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.configurator.WidgetListDisplayMode
import com.norvelio.presentation.configurator.common.WidgetPresentationModel
import com.norvelio.presentation.configurator.common.widgetlist.tutorial.TutorialPresentationModel

data class WidgetListPresentationModel(
    val productType: ProductType,
    val canAddImages: Boolean,
    val canRemoveImages: Boolean,
    val widgets: List<WidgetPresentationModel>,
    val orientationName: String? = null,
    val tutorial: TutorialPresentationModel? = null,
    val addDatePlaceTextSelected: Boolean? = null,
    val choiceWidgetListChecked: Boolean? = null,
    val viewAllWidgetChecked: Boolean? = null,
    val isInEditMode: Boolean,
    val numberOfPages: String?,
    val displayMode: WidgetListDisplayMode
) {

    /**
     * Computed once, when the object is built, by flattening every widget's images; for widgets
     * with 3, 0 and 2 images it is 5.
     */
    val totalNumberOfImages = widgets.flatMap { it.widgetImages }.size
}
