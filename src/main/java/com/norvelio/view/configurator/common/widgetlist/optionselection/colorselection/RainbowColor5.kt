/*
 * Declares RainbowColor5, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor5 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_5,
        value = "#98c39a"
    )
