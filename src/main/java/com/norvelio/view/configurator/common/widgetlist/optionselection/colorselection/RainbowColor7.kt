/*
 * Singleton ConfiguratorColor pairing the rainbow_color_7 string resource with hex "#f5da63".
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object RainbowColor7 :
    ConfiguratorColor(R.string.rainbow_color_7, "#f5da63")
