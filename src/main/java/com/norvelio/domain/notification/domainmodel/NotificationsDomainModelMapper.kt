/*
 * Converts a data-layer notification record into the domain model by copying every field
 * unchanged.
 */
package com.norvelio.domain.notification.domainmodel

import com.norvelio.data.accounts.datamodel.NotificationsDataModel

internal object NotificationsDomainModelMapper {

    /**
     * Fields are passed by position, so their order must match the constructor: id, type,
     * description, url, enable.
     */
    fun mapUserDataModel(notificationDataModel: NotificationsDataModel): NotificationsDomainModel {
        return NotificationsDomainModel(
            notificationDataModel.id,
            notificationDataModel.type,
            notificationDataModel.description,
            notificationDataModel.url,
            notificationDataModel.enable
        )
    }
}
