/*
 * Singleton ConfiguratorColor pairing the color_red string resource with hex "#F46060".
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Red :
    ConfiguratorColor(R.string.color_red, "#F46060")
