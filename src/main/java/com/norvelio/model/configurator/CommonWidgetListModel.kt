/*
 * Plain data holder supplying a widget list through WidgetListModelInterface.
 */
package com.norvelio.model.configurator

data class CommonWidgetListModel(
    override val widgets: List<WidgetModel>
) : WidgetListModelInterface
