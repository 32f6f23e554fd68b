/*
 * Events for the text customization view: either a whole updated text model, or one new colour or
 * font on its own.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization

import com.norvelio.core.configurator.TextFont
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WidgetTextCustomizeEventModel : BaseEventModel() {
    /**
     * Carries the full presentation model, unlike the other two events, which carry a single
     * value.
     */
    data class WidgetTextsUpdated(val widgetText: WidgetTextCustomizePresentationModel) : WidgetTextCustomizeEventModel()
    data class TextColorChanged(val updatedColor: String) : WidgetTextCustomizeEventModel()
    data class FontChanged(val updatedFont: TextFont) : WidgetTextCustomizeEventModel()
}
