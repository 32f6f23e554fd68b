/*
 * Declares Leanplum calls that toggle a user's push notifications; both post to the same
 * setUserAttributes action and differ only in their request body.
 */
package com.norvelio.remote.leanplum

import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.POST

interface LeanplumService {
  @POST("api?action=setUserAttributes")
  fun enablePushNotification(@Body enableRequest: EnablePushRequest): Completable

  @POST("api?action=setUserAttributes")
  fun disablePushChannel(@Body disableRequest: DisablePushRequest): Completable

  data class EnablePushRequest private constructor(
      val appId: String,
      val clientKey: String,
      val apiVersion: String,
      val userId: String,
      val unsubscribeChannelToRemove: String) {
    /**
     * Callers pass only the user id; enabling removes the push channel from the user's
     * unsubscribed channels.
     */
    constructor(userId: String) : this("YOUR_LEANPLUM_APP_ID", "YOUR_LEANPLUM_CLIENT_KEY", API_VERSION, userId, "Push Notification")
  }

  data class DisablePushRequest private constructor(
      val appId: String,
      val clientKey: String,
      val apiVersion: String,
      val userId: String,
      val unsubscribeChannelToAdd: String) {
    /**
     * Disabling instead adds the same channel name to the unsubscribed channels.
     */
    constructor(userId: String) : this("YOUR_LEANPLUM_APP_ID", "YOUR_LEANPLUM_CLIENT_KEY", API_VERSION, userId, "Push Notification")
  }

  companion object {
    const val BASE_URL = "https://api.leanplum.com/"
    /**
     * Private, so it is sent only through the two request constructors.
     */
    private const val API_VERSION = "1.0.6"
  }
}
