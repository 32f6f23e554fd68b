/*
 * Declares RainbowColor3, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor3 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_3,
        value = "#6bc3c1"
    )
