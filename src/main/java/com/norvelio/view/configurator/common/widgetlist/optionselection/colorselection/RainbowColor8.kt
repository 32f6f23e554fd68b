/*
 * Singleton ConfiguratorColor pairing the rainbow_color_8 string resource with hex "#9dd4d7".
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor8 :
    ConfiguratorColor(R.string.rainbow_color_8, "#9dd4d7")
