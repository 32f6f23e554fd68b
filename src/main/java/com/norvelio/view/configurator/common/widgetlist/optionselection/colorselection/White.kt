/*
 * Singleton ConfiguratorColor pairing the color_white string resource with hex "#FFFFFF".
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object White :
    ConfiguratorColor(R.string.color_white, "#FFFFFF")
