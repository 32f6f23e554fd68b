/*
 * Declares the Green color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Green : ConfiguratorColor(R.string.color_green, "#34AE6F")
