/*
 * Declares the GreenArmy color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object GreenArmy : ConfiguratorColor(R.string.color_green_army, "#ABA63D")
