/*
 * Declares PaletteColor6, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor6 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_6,
        value = "#c7e5e5"
    )
