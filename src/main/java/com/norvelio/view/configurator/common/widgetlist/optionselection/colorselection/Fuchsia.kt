/*
 * Declares the Fuchsia color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Fuchsia : ConfiguratorColor(R.string.color_fuchsia, "#F96EA7")
