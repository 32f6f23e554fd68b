/*
 * Lists the notifications screen's actions: open the detail of one item, or close the open detail.
 */
package com.norvelio.presentation.profile.notifications

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class NotificationsEventModel: BaseEventModel(){
    data class OpenDetail(val notificationsItem : NotificationsItemPresentationModel) : NotificationsEventModel()
    object CloseDetail : NotificationsEventModel()
}
