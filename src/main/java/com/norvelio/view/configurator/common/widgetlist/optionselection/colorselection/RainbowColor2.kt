/*
 * Declares RainbowColor2, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor2 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_2,
        value = "#f3989b"
    )
