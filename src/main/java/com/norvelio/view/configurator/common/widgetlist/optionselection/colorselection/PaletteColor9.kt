/*
 * Declares PaletteColor9, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor9 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_9,
        value = "#e6c9c7"
    )
