/*
 * Immutable data holder pairing a table number with one widget and the full widget list.
 */
package com.norvelio.presentation.configurator.photobook.widgetlist.widgetedit

import com.norvelio.presentation.configurator.common.WidgetPresentationModel

data class PhotobookEditTablePresentationModel(
    val tableNumber: Int,
    val widget: WidgetPresentationModel,
    val widgets: List<WidgetPresentationModel>
)
