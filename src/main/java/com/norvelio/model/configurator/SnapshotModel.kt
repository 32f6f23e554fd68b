package com.norvelio.model.configurator

/**
 * Both counts are nullable, so a snapshot may hold widgets without page or image numbers.
 */
data class SnapshotModel(
    val widgetList: List<WidgetModel>,
    val numberOfPages: Int?,
    val numberOfAddableImages: Int?
) {
    /**
     * One widget as older versions stored their snapshots: a list of these per revision, read
     * only to migrate them.
     */
    data class ComposeItem(val widget: WidgetModel)
}
