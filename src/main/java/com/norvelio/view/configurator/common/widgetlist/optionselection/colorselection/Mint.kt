/*
 * Declares the Mint color entry: its label resource and hex value.
 */
package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

object Mint : ConfiguratorColor(R.string.color_mint, "#6DC1AE")
