/*
 * Two events that each carry a hex color string and differ only in scope, the current widget or
 * all widgets; the string is not validated here.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.colorselection

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WidgetBackgroundColorSelectionEventModel: BaseEventModel() {
    data class ApplyColorToCurrentWidget(val hexValue: String): WidgetBackgroundColorSelectionEventModel()
    data class ApplyColorToAllWidgets(val hexValue: String): WidgetBackgroundColorSelectionEventModel()
}
