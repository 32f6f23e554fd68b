/*
 * Pairs a widget id with the id of one of its images.
 */
package com.norvelio.presentation.configurator.common.widgetlist

data class SelectedWidgetImageInfoModel(
        val widgetId: String,
        val widgetImageId: String
)
