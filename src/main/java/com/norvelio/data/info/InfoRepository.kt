/*
 * Exposes the privacy and conditions base URLs by handing each request straight to the remote
 * config service, which returns both as a Single.
 */
package com.norvelio.data.info

import com.norvelio.remote.firebase.FirebaseRemoteConfigServiceInterface

import io.reactivex.Single

class InfoRepository(private val firebaseRemoteConfigService: FirebaseRemoteConfigServiceInterface) :
    InfoRepositoryInterface {

    override fun getPrivacyBaseUrl(): Single<String> = firebaseRemoteConfigService.fetchPrivacyBaseUrlFromRemoteConfig()

    override fun getConditionsBaseUrl(): Single<String> = firebaseRemoteConfigService.fetchConditionsBaseUrlFromRemoteConfig()

}
