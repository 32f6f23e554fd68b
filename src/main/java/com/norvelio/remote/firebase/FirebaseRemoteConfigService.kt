package com.norvelio.remote.firebase

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.norvelio.view.R
import com.google.firebase.remoteconfig.ktx.remoteConfig

import io.reactivex.Single

class FirebaseRemoteConfigService(context: Context) : FirebaseRemoteConfigServiceInterface {

    // The base URLs used while Remote Config holds none are settings.
    private val DEFAULT_PRIVACY_BASE_URL = context.getString(R.string.cdn_base_url)
    private val DEFAULT_CONDITIONS_BASE_URL = context.getString(R.string.static_base_url)

    /**
     * Firebase.remoteConfig is resolved on first use, not when the service is constructed.
     */
    private val remoteConfig by lazy {
        Firebase.remoteConfig
    }

    companion object {
        private const val MAX_CONCURRENCY = "android_chunked_files"
        private const val IS_FACE_CENTERING_ENABLED_KEY = "android_face_centering_enabled"
        private const val PRIVACY_BASE_URL_KEY = "cdn_url"
        private const val CONDITIONS_BASE_URL_KEY = "static_url"
        private const val IS_FACE_CENTERING_FOR_UPLOAD_ENABLED_KEY = "face_centering_upload_enable"
        private const val DEFAULT_MAX_CONCURRENCY_VALUE = 5
        private const val DEFAULT_IS_FACE_CENTERING_ENABLED = false
        private const val DEFAULT_IS_FACE_CENTERING_FOR_UPLOAD_ENABLED = false
    }

    /**
     * A key missing from Remote Config reads as 0, so 0 falls back to 5 concurrent uploads. Any
     * other value is narrowed to Int.
     */
    override fun getUploadMaxConcurrency(): Single<Int> =
        Single.just(remoteConfig.getLong(MAX_CONCURRENCY))
            .map { if (it.toInt() != 0) it.toInt() else DEFAULT_MAX_CONCURRENCY_VALUE }
            .onErrorReturn { DEFAULT_MAX_CONCURRENCY_VALUE }

    override fun fetchIsFaceCenteringEnabledFromRemoteConfig(): Single<Boolean> =
        Single.just(remoteConfig.getBoolean(IS_FACE_CENTERING_ENABLED_KEY))
            .onErrorReturn { DEFAULT_IS_FACE_CENTERING_ENABLED }

    override fun fetchPrivacyBaseUrlFromRemoteConfig(): Single<String> =
        Single.just(remoteConfig.getString(PRIVACY_BASE_URL_KEY).ifEmpty { DEFAULT_PRIVACY_BASE_URL })
            .onErrorReturn { DEFAULT_PRIVACY_BASE_URL }

    override fun fetchConditionsBaseUrlFromRemoteConfig(): Single<String> =
        Single.just(remoteConfig.getString(CONDITIONS_BASE_URL_KEY).ifEmpty { DEFAULT_CONDITIONS_BASE_URL })
            .onErrorReturn { DEFAULT_CONDITIONS_BASE_URL }

    override fun getFaceCenteringForUploadRemoteConfig(): Single<Boolean> =
        Single.just(remoteConfig.getBoolean(IS_FACE_CENTERING_FOR_UPLOAD_ENABLED_KEY))
            .onErrorReturn { DEFAULT_IS_FACE_CENTERING_FOR_UPLOAD_ENABLED }
}
