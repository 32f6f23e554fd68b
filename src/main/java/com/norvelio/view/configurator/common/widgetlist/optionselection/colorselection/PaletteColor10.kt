/*
 * Declares PaletteColor10, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor10 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_10,
        value = "#fad2cf"
    )
