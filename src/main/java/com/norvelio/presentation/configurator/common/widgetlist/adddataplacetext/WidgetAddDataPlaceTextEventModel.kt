/*
 * Closed set of two events, confirming or cancelling an add, both passed around as BaseEventModel
 * values.
 */
package com.norvelio.presentation.configurator.common.widgetlist.adddataplacetext

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WidgetAddDataPlaceTextEventModel : BaseEventModel() {
    object ConfirmAdd : WidgetAddDataPlaceTextEventModel()
    object Cancel : WidgetAddDataPlaceTextEventModel()
}
