/*
 * Declares RainbowColor4, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor4 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_4,
        value = "#deb8d8"
    )
