/*
 * The view for widget editing binds WidgetPresentationModel, emits EditWidgetEventModel, and can
 * show crop or filter tabs.
 */
package com.norvelio.presentation.configurator.common.editwidget

import com.norvelio.presentation.common.ViewInterface
import com.norvelio.presentation.configurator.common.WidgetPresentationModel

interface EditWidgetViewInterface : ViewInterface<WidgetPresentationModel, EditWidgetEventModel> {
    fun showCropTab()
    fun showFiltersTab()
}
