/*
 * Holds one widget option's type and value as strings; only the value is mutable.
 */
package com.norvelio.core.configurator

data class WidgetOptionModel(
    val elementId: String,
    val optionType: String,
    var optionValue: String
)
