/*
 * View contract for notifications: binds the row list, emits NotificationsEventModel, and opens or
 * closes one item's detail.
 */
package com.norvelio.presentation.profile.notifications

import com.norvelio.presentation.common.ViewInterface

interface NotificationsViewInterface :
    ViewInterface<List<NotificationsItemPresentationModel>, NotificationsEventModel> {
    fun openDetail(notificationsItem: NotificationsItemPresentationModel)
    fun closeDetail()
}
