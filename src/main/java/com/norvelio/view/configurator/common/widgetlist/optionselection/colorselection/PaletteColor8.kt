/*
 * Declares PaletteColor8, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor8 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_8,
        value = "#faebaa"
    )
