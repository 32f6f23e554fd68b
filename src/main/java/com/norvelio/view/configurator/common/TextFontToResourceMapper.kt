/*
 * Resolves each of four configurator TextFont values to a font resource ID through a fixed lookup
 * table.
 */
package com.norvelio.view.configurator.common

import com.norvelio.core.configurator.TextFont
import com.norvelio.view.R

object TextFontToResourceMapper {
    private val fontsMap = mapOf(
        TextFont.DISPLAY to R.font.caveat_regular,
        TextFont.SANS_SERIF to R.font.inconsolata_regular,
        TextFont.SCRIPT to R.font.amaticsc_regular,
        TextFont.SERIF to R.font.playfairdisplay_regular
    )

    /**
     * Yields null for any TextFont absent from the table.
     */
    fun getFontResource(textFont: TextFont): Int? = fontsMap[textFont]
}
