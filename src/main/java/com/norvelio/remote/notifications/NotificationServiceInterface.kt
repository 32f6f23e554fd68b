package com.norvelio.remote.notifications

import io.reactivex.Completable

/**
 * Turns the current user's push notification channel on or off at the messaging platform.
 */
interface NotificationServiceInterface {
    fun enableNotifications(): Completable
    fun disableNotifications(): Completable
}
