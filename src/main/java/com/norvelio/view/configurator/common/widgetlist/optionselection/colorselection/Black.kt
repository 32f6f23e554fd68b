/*
 * Declares the Black color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Black : ConfiguratorColor(R.string.color_black, "#000000")
