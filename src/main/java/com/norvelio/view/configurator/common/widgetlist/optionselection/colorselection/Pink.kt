/*
 * Declares the Pink color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Pink : ConfiguratorColor(R.string.color_pink, "#FFC5C5")
