package com.norvelio.presentation.configurator.common.widgetlist.optionselection.textcustomization

import com.norvelio.core.common.BaseItemModel
import com.norvelio.core.configurator.TextFont

/**
 * A text of a widget with the colours and fonts it can take; the selected option of each list is
 * the text's current one.
 */
data class WidgetTextCustomizePresentationModel(
    val textId: String,
    val text: String,
    val textColors: List<TextColorOption>,
    val textFonts: List<TextFontOption>,
    val emojiiEnabled: Boolean,
    val maxCharacters: Int
) {
    data class TextColorOption(
        val name: String,
        val hexValue: String,
        val selected: Boolean
    ) : BaseItemModel(hexValue)

    data class TextFontOption(
        val font: TextFont,
        val selected: Boolean
    ) : BaseItemModel(font.name)
}
