/*
 * Lists two image-widget edit modes: cropping and applying filters.
 */
package com.norvelio.model.configurator

enum class WidgetImageEditMode {
    CROP,
    FILTER
}
