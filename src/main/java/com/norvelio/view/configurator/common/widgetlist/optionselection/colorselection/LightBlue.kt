/*
 * Declares the LightBlue color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object LightBlue : ConfiguratorColor(R.string.color_light_blue, "#95D0E8")
