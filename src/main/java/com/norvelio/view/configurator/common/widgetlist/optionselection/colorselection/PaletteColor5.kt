/*
 * Declares PaletteColor5, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor5 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_5,
        value = "#c6dae5"
    )
