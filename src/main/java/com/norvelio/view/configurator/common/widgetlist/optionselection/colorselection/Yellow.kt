package com.norvelio.view.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.view.R

/**
 * Singleton colour option that pairs a label resource with a six-digit hex string.
 */
object Yellow :
    ConfiguratorColor(R.string.color_yellow, "#FCE665")
