/*
 * Defines a closed set of two singleton widget-check events, Confirm and Cancel.
 */
package com.norvelio.presentation.configurator.common.widgetlist

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WidgetCheckEventModel : BaseEventModel() {
    object Confirm : WidgetCheckEventModel()
    object Cancel : WidgetCheckEventModel()
}
