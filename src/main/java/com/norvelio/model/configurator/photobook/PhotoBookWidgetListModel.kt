/*
 * Provides a widget list through WidgetListModelInterface and carries the same two book counters
 * as the multi-layout model.
 */
package com.norvelio.model.configurator.photobook

import com.norvelio.model.configurator.WidgetListModelInterface
import com.norvelio.model.configurator.WidgetModel

data class PhotoBookWidgetListModel(
    override val widgets: List<WidgetModel>,
    val addableImagesNumber: Int,
    val currentBookPagesNumber: Int
) : WidgetListModelInterface
