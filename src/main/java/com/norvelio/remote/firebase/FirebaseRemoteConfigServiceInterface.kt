/*
 * Contract for reading remote settings, each as a Single, so callers can use a substitute
 * implementation in place of Firebase.
 */
package com.norvelio.remote.firebase

import io.reactivex.Single

interface FirebaseRemoteConfigServiceInterface {
    fun getUploadMaxConcurrency(): Single<Int>
    fun fetchIsFaceCenteringEnabledFromRemoteConfig(): Single<Boolean>
    fun fetchPrivacyBaseUrlFromRemoteConfig(): Single<String>
    fun fetchConditionsBaseUrlFromRemoteConfig(): Single<String>
    fun getFaceCenteringForUploadRemoteConfig(): Single<Boolean>
}
