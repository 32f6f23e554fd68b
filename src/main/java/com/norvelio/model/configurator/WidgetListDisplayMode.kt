/*
 * Two display modes for a widget list: editing or previewing.
 */
package com.norvelio.model.configurator

enum class WidgetListDisplayMode {
    EDIT, PREVIEW
}
