/*
 * Events the enable-notifications screen sends, carrying whether the user accepted.
 */
package com.norvelio.presentation.onboarding_old.enablenotifications

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class EnableNotificationsEventModel : BaseEventModel() {
    data class NotificationSelected(val accept: Boolean) : EnableNotificationsEventModel()
}
