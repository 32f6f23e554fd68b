/*
 * Defines the two menu actions the view can report to the presenter: logout, or navigation by
 * route key.
 */
package com.norvelio.presentation.home

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class MenuEventModel : BaseEventModel() {
    object LogoutItemSelected : MenuEventModel()
    data class ItemSelected(val routeKey: String) : MenuEventModel()
}
