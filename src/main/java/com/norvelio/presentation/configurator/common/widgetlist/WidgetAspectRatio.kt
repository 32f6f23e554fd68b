/*
 * Lists three widget aspect ratios, each with its ratio text.
 */
package com.norvelio.presentation.configurator.common.widgetlist

enum class WidgetAspectRatio(val value: String) {
    STANDARD("1:1"),
    BIG("1:1.2"),
    VERY_BIG("1:1.35")
}
