/*
 * Turns domain notifications into list rows one for one, keeping their order; an empty input gives
 * an empty list.
 */
package com.norvelio.presentation.profile.notifications

import com.norvelio.domain.notification.domainmodel.NotificationsDomainModel

object NotificationsPresentationModelMapper {

    fun mapListOfNotificationsDomainModel(notifications: List<NotificationsDomainModel>):
            List<NotificationsItemPresentationModel> {
        return notifications.map { mapNotificationsHeaderDomainModel(it) }
    }

    /**
     * The row title comes from the domain type field, not from a title; the other fields copy
     * across by name.
     */
    private fun mapNotificationsHeaderDomainModel(notificationHeader: NotificationsDomainModel): NotificationsItemPresentationModel {
        return NotificationsItemPresentationModel(
            id = notificationHeader.id,
            title = notificationHeader.type,
            description = notificationHeader.description,
            url = notificationHeader.url,
            enable = notificationHeader.enable
        )
    }

}
