/*
 * Defines the three inputs the notifications store reacts to: a fetch request, a loaded result,
 * and a wrapped failure.
 */
package com.norvelio.domain.notification

import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.notification.domainmodel.NotificationsDomainModel

sealed class NotificationsAction : ActionInterface {
    data class RaiseError(val throwable: Throwable) : NotificationsAction()
    object FetchNotifications : NotificationsAction()
    data class ChangeNotifications(val notifications: NotificationsDomainModel) : NotificationsAction()
}
