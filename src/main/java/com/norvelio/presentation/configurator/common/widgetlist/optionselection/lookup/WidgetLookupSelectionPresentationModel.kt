package com.norvelio.presentation.configurator.common.widgetlist.optionselection.lookup

import com.norvelio.core.common.BaseItemModel

/**
 * The lookups a widget can switch to; the item id is the lookup id sent back on selection.
 */
data class WidgetLookupSelectionPresentationModel(
    val lookupName: String,
    val widgetId: String,
    val items: List<WidgetLookupSelectionItemPresentationModel>
) {
    data class WidgetLookupSelectionItemPresentationModel(
        val id: String,
        val imageUrl: String,
        val description: String,
        val selected: Boolean
    ) : BaseItemModel(id)
}
