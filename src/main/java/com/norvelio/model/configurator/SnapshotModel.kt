package com.norvelio.model.configurator

/**
 * Both counts are nullable, so a snapshot may hold widgets without page or image numbers.
 */
data class SnapshotModel(
    val widgetList: List<WidgetModel>,
    val numberOfPages: Int?,
    val numberOfAddableImages: Int?
)
