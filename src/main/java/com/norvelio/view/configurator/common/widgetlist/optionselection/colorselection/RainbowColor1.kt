/*
 * Declares RainbowColor1, a calendar rainbow entry with its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor1 :
    ConfiguratorColor(
        nameRes = R.string.rainbow_color_1,
        value = "#689acb"
    )
