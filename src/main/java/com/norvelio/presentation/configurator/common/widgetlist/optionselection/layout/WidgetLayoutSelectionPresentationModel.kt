/*
 * Describes the layout choices for one widget, plus a flag for the photobook background; each item
 * pairs a widget model with its own id and selected flag.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.layout

import com.norvelio.core.common.BaseItemModel
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

data class WidgetLayoutSelectionPresentationModel(
        val widgetId: String,
        val items: List<WidgetLayoutSelectionItemPresentationModel>,
        val enablePhotobookBackground: Boolean
) {
    /**
     * Passes id up to BaseItemModel.
     */
    data class WidgetLayoutSelectionItemPresentationModel(
            val id: String,
            val selected: Boolean,
            val widget: WidgetPresentationModel
    ) : BaseItemModel(id)
}
