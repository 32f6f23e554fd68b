package com.norvelio.local.applicationvariables

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each value is one row of application_variables in LocalDatabase, which seeds every row, so a
 * getter returns the seeded default until its update runs.
 */
interface ApplicationVariablesLocalServiceInterface {

    /**
     * Seeded as 0 before any update.
     */
    fun getUserId(): Single<Int>
    fun updateUserId(userId: Int): Completable

    /**
     * Seeded as an empty string.
     */
    fun getCartId(): Single<String>
    fun updateCartId(cartId: String): Completable

    /**
     * Booleans are seeded as 0 or 1 in the row, e.g. pushNotificationsEnabled starts at 0 and
     * notificationEnabled at 1.
     */
    fun getPushNotificationsEnabled(): Single<Boolean>
    fun updatePushNotificationsEnabled(pushNotificationsEnabled: Boolean): Completable

    fun getOnBoardingLastStep(): Single<String>
    fun updateOnBoardingLastStep(onBoardingLastStep: String): Completable

    fun getCommunicationsEnabled(): Single<Boolean>
    fun updateCommunicationsEnabled(communicationsEnabled: Boolean): Completable

    fun getProfilingEnabled(): Single<Boolean>
    fun updateProfilingEnabled(profilingEnabled: Boolean): Completable

    /**
     * Seeded as an empty string and written through updateCountry.
     */
    fun getIso2Country(): Single<String>
    fun updateCountry(iso2Country: String): Completable

    /**
     * Seeded as an empty string.
     */
    fun getPendingCouponCode(): Single<String>
    fun updatePendingCouponCode(couponCode: String): Completable
    fun clearPendingCouponCode(): Completable

    fun isFirstTimeOpen(): Single<Boolean>
    fun setFirstTimeOpen(firstTimeOpen: Boolean): Completable

    fun getPersonalizedExperienceEnabled(): Single<Boolean>
    fun updatePersonalizedExperienceEnabled(personalizedExperienceEnabled: Boolean): Completable

    fun getRetargetingEnabled(): Single<Boolean>
    fun updateRetargetingEnabled(retargetingEnabled: Boolean): Completable

    fun setNotificationEnabled(notificationEnabled: Boolean): Completable
    fun getNotificationEnabled(): Single<Boolean>

    fun getToken(): Single<String>
    fun updateToken(token: String): Completable

    fun setProductTypeForSvgFileLocal(productType: String): Completable
    fun getProductTypeForSvgFileLocal() : Single<String>
    fun setSvgFileLocalForPreview(svgLocalPath: String) : Completable
    fun getSvgFileLocalForPreview() : Single<String>
    fun setSvgFileLocalForProduction(svgLocalFileForProduction: String)  : Completable
    fun getSvgFileLocalForProduction() : Single<String>

    fun getSegmentInfo(): Single<String>
    fun clearSegmentInfo(): Completable
    fun updateSegmentInfo(segment_name: String): Completable

    fun insertPersonalizedExperienceEnabled(personalizedExperienceEnabled: Boolean): Completable

    fun updateGphotoAccessToken(token: String): Completable
    fun getGphotoAccessToken(): Single<String>

    fun updateGphotoRefreshToken(token: String): Completable
    fun getGphotoRefreshToken(): Single<String>

    /**
     * Each name must match a row key that LocalDatabase inserts on creation or in a migration,
     * e.g. SEGMENT_INFO is the 'segmentName' row added by MIGRATION_2_3.
     */
    object Keys {
        const val SEGMENT_INFO = "segmentName"
        const val FIRST_TIME_OPEN = "firstTimeOpen"
        const val PERSONALIZED_EXPERIENCE_ENABLED = "personalizedExperienceEnabled"
        const val RETARGETING_ENABLED = "retargetingEnabled"
        const val NOTIFICATION_ENABLED = "notificationEnabled"
        const val ACCESS_TOKEN = "accessToken"
        const val REFRESH_TOKEN = "refreshToken"

    }
}
