/*
 * Defines the two choices, accept or decline, that the push-notification screen sends to its
 * presenter.
 */
package com.norvelio.presentation.onboarding_old.pushnotifications

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class PushNotificationsEventModel : BaseEventModel() {
    object Accept : PushNotificationsEventModel()
    object Decline : PushNotificationsEventModel()
}
