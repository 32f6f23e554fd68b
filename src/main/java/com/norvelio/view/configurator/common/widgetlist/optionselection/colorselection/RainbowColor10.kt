/*
 * Declares RainbowColor10, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor10 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_10,
        value = "#ae80b8"
    )
