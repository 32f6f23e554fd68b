/*
 * Declares the Room queries over application_variables, a table that keeps one value per text key,
 * with a getter and usually a setter for each key. Each getter selects the value column and Room
 * converts it to the declared type, so Boolean getters read rows holding 1 or 0 and getUserId
 * reads an integer. Setters are plain UPDATEs: if the key's row is absent they change nothing and
 * still complete. Each key therefore relies on rows that LocalDatabase seeds on creation or adds
 * in its migrations, and insertPersonalizedExperienceEnabled is the only query here that can add a
 * row.
 */
package com.norvelio.local.applicationvariables

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Room generates the implementation at build time, and
 * LocalDatabase.applicationVariablesLocalService hands it out; each query runs when its returned
 * Single or Completable is subscribed.
 */
@Dao
interface ApplicationVariablesLocalServiceInterface {

    /**
     * Seeded as 0 on creation. If the row is missing, Room's Single signals
     * EmptyResultSetException instead of emitting a value.
     */
    @Query("SELECT value FROM application_variables WHERE `key` = 'userId'")
    fun getUserId(): Single<Int>
    @Query("UPDATE application_variables SET value = :userId WHERE `key` = 'userId'")
    fun updateUserId(userId: Int): Completable

    /**
     * Seeded as '', which this getter returns until updateCartId writes another string.
     */
    @Query("SELECT value FROM application_variables WHERE `key` = 'cartId'")
    fun getCartId(): Single<String>
    @Query("UPDATE application_variables SET value = :cartId WHERE `key` = 'cartId'")
    fun updateCartId(cartId: String): Completable

    /**
     * Boolean parameters bind as 1 or 0; this key starts at 0, so the getter emits false until it
     * is updated.
     */
    @Query("SELECT value FROM application_variables WHERE `key` = 'pushNotificationsEnabled'")
    fun getPushNotificationsEnabled(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :pushNotificationsEnabled WHERE `key` = 'pushNotificationsEnabled'")
    fun updatePushNotificationsEnabled(pushNotificationsEnabled: Boolean): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'onBoardingLastStep'")
    fun getOnBoardingLastStep(): Single<String>
    @Query("UPDATE application_variables SET value = :onBoardingLastStep WHERE `key` = 'onBoardingLastStep'")
    fun updateOnBoardingLastStep(onBoardingLastStep: String): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'communicationsEnabled'")
    fun getCommunicationsEnabled(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :communicationsEnabled WHERE `key` = 'communicationsEnabled'")
    fun updateCommunicationsEnabled(communicationsEnabled: Boolean): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'profilingEnabled'")
    fun getProfilingEnabled(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :profilingEnabled WHERE `key` = 'profilingEnabled'")
    fun updateProfilingEnabled(profilingEnabled: Boolean): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'iso2Country'")
    fun getIso2Country(): Single<String>
    /**
     * The name differs from the getter's, but this writes the same iso2Country row.
     */
    @Query("UPDATE application_variables SET value = :iso2Country WHERE `key` = 'iso2Country'")
    fun updateCountry(iso2Country: String): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'pendingCouponCode'")
    fun getPendingCouponCode(): Single<String>
    @Query("UPDATE application_variables SET value = :couponCode WHERE `key` = 'pendingCouponCode'")
    fun updatePendingCouponCode(couponCode: String): Completable
    /**
     * Blanks the value instead of deleting the row, so getPendingCouponCode still finds a row and
     * emits ''.
     */
    @Query("UPDATE application_variables SET value = '' WHERE `key` = 'pendingCouponCode'")
    fun clearPendingCouponCode(): Completable

    /**
     * Seeded as 1 on creation and by MIGRATION_1_2, so this emits true until
     * setFirstTimeOpen(false) stores 0.
     */
    @Query("SELECT value FROM application_variables WHERE `key` = 'firstTimeOpen'")
    fun isFirstTimeOpen(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :firstTimeOpen WHERE `key` = 'firstTimeOpen'")
    fun setFirstTimeOpen(firstTimeOpen: Boolean): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'personalizedExperienceEnabled'")
    fun getPersonalizedExperienceEnabled(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :personalizedExperienceEnabled WHERE `key` = 'personalizedExperienceEnabled'")
    fun updatePersonalizedExperienceEnabled(personalizedExperienceEnabled: Boolean): Completable

    @Query("SELECT value FROM application_variables WHERE `key` = 'retargetingEnabled'")
    fun getRetargetingEnabled(): Single<Boolean>
    @Query("UPDATE application_variables SET value = :retargetingEnabled WHERE `key` = 'retargetingEnabled'")
    fun updateRetargetingEnabled(retargetingEnabled: Boolean): Completable

    /**
     * Seeded as 1 on creation and by MIGRATION_1_2, so getNotificationEnabled emits true until
     * this stores false.
     */
    @Query("UPDATE application_variables SET value = :notificationEnabled WHERE `key` = 'notificationEnabled'")
    fun setNotificationEnabled(notificationEnabled: Boolean): Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'notificationEnabled'")
    fun getNotificationEnabled(): Single<Boolean>

    @Query("SELECT value FROM application_variables WHERE `key` = 'token'")
    fun getToken(): Single<String>
    @Query("UPDATE application_variables SET value = :token WHERE `key` = 'token'")
    fun updateToken(token: String): Completable

    /**
     * The three svg keys below each hold one string and are seeded as '' only in the creation
     * callback.
     */
    @Query("UPDATE application_variables SET value = :productType WHERE `key` = 'svgProductType'")
    fun setProductTypeForSvgFileLocal(productType: String): Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'svgProductType'")
    fun getProductTypeForSvgFileLocal() : Single<String>
    @Query("UPDATE application_variables SET value = :svgLocalPath WHERE `key` = 'svgLocalFilePreview'")
    fun setSvgFileLocalForPreview(svgLocalPath: String) : Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'svgLocalFilePreview'")
    fun getSvgFileLocalForPreview() : Single<String>
    @Query("UPDATE application_variables SET value = :svgLocalFileForProduction WHERE `key` = 'svgLocalFileProduction'")
    fun setSvgFileLocalForProduction(svgLocalFileForProduction: String)  : Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'svgLocalFileProduction'")
    fun getSvgFileLocalForProduction() : Single<String>

    /**
     * Seeded as '' on creation and by MIGRATION_2_3; clearSegmentInfo writes '' back rather than
     * deleting the row.
     */
    @Query("SELECT value FROM application_variables WHERE `key` = 'segmentName'")
    fun getSegmentInfo(): Single<String>
    @Query("UPDATE application_variables SET value = '' WHERE `key` = 'segmentName'")
    fun clearSegmentInfo(): Completable
    @Query("UPDATE application_variables SET value = :segment_name WHERE `key` = 'segmentName'")
    fun updateSegmentInfo(segment_name: String): Completable

    /**
     * Unlike the UPDATE setters, this writes the row even when it is missing and replaces a row
     * that conflicts on a unique or primary key. VALUES is positional, so it depends on the
     * table's columns being in key, value order.
     */
    @Query("INSERT OR REPLACE INTO application_variables VALUES('personalizedExperienceEnabled', :personalizedExperienceEnabled)")
    fun insertPersonalizedExperienceEnabled(personalizedExperienceEnabled: Boolean): Completable

    /**
     * The accessToken and refreshToken rows come from the creation callback or MIGRATION_3_4, and
     * both start as ''.
     */
    @Query("UPDATE application_variables SET value = :token WHERE `key` = 'accessToken'")
    fun updateGphotoAccessToken(token: String): Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'accessToken'")
    fun getGphotoAccessToken(): Single<String>

    @Query("UPDATE application_variables SET value = :token WHERE `key` = 'refreshToken'")
    fun updateGphotoRefreshToken(token: String): Completable
    @Query("SELECT value FROM application_variables WHERE `key` = 'refreshToken'")
    fun getGphotoRefreshToken(): Single<String>

    /**
     * Seven constants equal to key names used above; the queries spell their keys out literally
     * and do not refer to these.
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
