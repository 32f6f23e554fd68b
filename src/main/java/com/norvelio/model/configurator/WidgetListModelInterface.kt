/*
 * Requires any widget list model to expose its widgets read-only.
 */
package com.norvelio.model.configurator

interface WidgetListModelInterface {

    val widgets: List<WidgetModel>
}
