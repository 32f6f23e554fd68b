/*
 * Lists the states the notifications store can hold; its reducer starts from Ready and yields
 * Loading, Error or NotificationsChanged.
 */
package com.norvelio.domain.notification

import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.notification.domainmodel.NotificationsDomainModel

sealed class NotificationsState : StateInterface {
    object Ready : NotificationsState()
    object Loading : NotificationsState(), LoadingStateInterface
    /**
     * Exposes the failure through the error property required by ErrorStateInterface.
     */
    data class Error(override val error: Throwable) : NotificationsState(), ErrorStateInterface
    data class NotificationsListChanged(val notifications: List<NotificationsDomainModel>) : NotificationsState()
    data class NotificationsChanged(val notifications: NotificationsDomainModel) : NotificationsState()
}
