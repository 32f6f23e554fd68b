package com.norvelio.remote.notifications

import com.leanplum.Leanplum
import com.norvelio.remote.common.RemoteServiceProvider
import com.norvelio.remote.leanplum.LeanplumService
import io.reactivex.Completable

/**
 * Push notifications go through Leanplum: enabling takes the push channel off the user's
 * unsubscribed channels, disabling puts it back. Without a Leanplum user (Leanplum not started)
 * there is no channel to change and both complete at once.
 */
class NotificationService(
    private val leanplumService: LeanplumService = RemoteServiceProvider.leanplumService
) : NotificationServiceInterface {

    override fun enableNotifications(): Completable =
        Completable.defer {
            Leanplum.getUserId()
                ?.let { leanplumService.enablePushNotification(LeanplumService.EnablePushRequest(it)) }
                ?: Completable.complete()
        }

    override fun disableNotifications(): Completable =
        Completable.defer {
            Leanplum.getUserId()
                ?.let { leanplumService.disablePushChannel(LeanplumService.DisablePushRequest(it)) }
                ?: Completable.complete()
        }
}
