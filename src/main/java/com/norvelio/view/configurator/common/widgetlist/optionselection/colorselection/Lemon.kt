/*
 * Declares the Lemon color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Lemon : ConfiguratorColor(R.string.color_lemon, "#F2F283")
