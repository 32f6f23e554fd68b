/*
 * Singleton ConfiguratorColor pairing the color_skin string resource with hex "#F9D9BA".
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Skin :
    ConfiguratorColor(R.string.color_skin, "#F9D9BA")
