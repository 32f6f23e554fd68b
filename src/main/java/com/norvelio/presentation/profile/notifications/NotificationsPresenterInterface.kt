/*
 * Notifications presenter contract, plus closing the detail pane without a view event.
 */
package com.norvelio.presentation.profile.notifications

import com.norvelio.presentation.common.PresenterInterface

interface NotificationsPresenterInterface :
    PresenterInterface<List<NotificationsItemPresentationModel>, NotificationsEventModel> {
    fun closeViewDetail()
}
