/*
 * Holds a widget list and an optional starting position, which is null unless given.
 */
package com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit

import com.norvelio.presentation.configurator.common.WidgetPresentationModel

data class PhotobookItemsSwapPresentationModel(
    val startingPosition: Int? = null,
    val widgets: List<WidgetPresentationModel>
)
