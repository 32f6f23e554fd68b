/*
 * Declares PaletteColor4, a calendar palette entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object PaletteColor4 :
    ConfiguratorColor(
        nameRes = R.string.palette_color_4,
        value = "#e5e5ca"
    )
