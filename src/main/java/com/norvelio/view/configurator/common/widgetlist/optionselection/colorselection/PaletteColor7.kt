/*
 * Declares PaletteColor7, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor7 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_7,
        value = "#d8e4ee"
    )
