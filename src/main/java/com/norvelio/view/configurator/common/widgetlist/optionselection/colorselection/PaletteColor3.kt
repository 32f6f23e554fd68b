/*
 * Declares PaletteColor3, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor3 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_3,
        value = "#f3c9b1"
    )
