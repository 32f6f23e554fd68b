/*
 * Two events with no payload, confirming or cancelling a widget delete; each is an object, so a
 * single shared instance.
 */
package com.norvelio.presentation.configurator.common.widgetlist.optionselection.deletewidget

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WidgetDeleteEventModel : BaseEventModel() {
    object ConfirmDelete : WidgetDeleteEventModel()
    object CancelDelete : WidgetDeleteEventModel()
}
