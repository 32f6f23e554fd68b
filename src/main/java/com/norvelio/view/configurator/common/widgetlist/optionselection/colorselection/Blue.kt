/*
 * Declares the Blue color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Blue : ConfiguratorColor(R.string.color_blue, "#3D64CD")
