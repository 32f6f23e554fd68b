/*
 * Declares the repository contract for app-wide values: cart and user ids, consent and
 * notification preferences, stored SVG file contents and their product type, country codes, and
 * onboarding progress. Most members return RxJava Single values, so callers compose them and
 * choose the scheduler. Four status flags (push notifications, cache, personalized experience,
 * discounts) are plain synchronous getter and setter pairs instead. It also extends
 * TokenProviderInterface and ApplicationContextProviderInterface, so an implementation must
 * satisfy those contracts too.
 */
package com.norvelio.data.applicationvariables

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.ApplicationContextProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.common.TokenProviderInterface

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface ApplicationVariablesRepositoryInterface: TokenProviderInterface, ApplicationContextProviderInterface {
    fun updateCartId(cartId: String): Single<Unit>
    fun getCartId(): Single<String>
    fun deleteCartId(): Single<Unit>
    fun getSegmentInfo(): Single<SegmentInfo>
    /**
     * Sets both consent flags in one call, while the single-flag updaters below cover the same two
     * settings one at a time.
     */
    fun updateGdpr(
        comunicationsEnabled: Boolean,
        profilingEnabled: Boolean
    ): Single<Unit>

    fun updatePromoCommunicationPreferences(enabled: Boolean): Single<Unit>

    fun updateProfilingPreference(enabled: Boolean): Single<Unit>

    fun getPromoCommunicationPreferences(): Single<Boolean>

    fun getProfilingPreference(): Single<Boolean>

    fun updateRetargetingPreference(enabled: Boolean): Single<Unit>

    fun getRetargetingPreference(): Single<Boolean>

    fun updatePersonalizedExperiencePreference(enabled: Boolean): Single<Unit>

    fun getPersonalizedExperiencePreference(): Single<Boolean>

    fun updateUserId(userId: Int): Single<Unit>

    fun getUserId(): Single<Int>

    // svg file, one for preview and one for the real render
    fun updateSvgLocalFileForPreview(fileString: String): Single<Unit>
    fun getSvgLocalFileForPreview(): Single<String>
    fun updateSvgLocalFileForProduction(fileString: String): Single<Unit>
    fun getSvgLocalFileForProduction(): Single<String>

    fun updatePushNotificationsEnabled(pushNotificationsEnabled: Boolean): Single<Unit>

    fun getPushNotificationsEnabled(): Single<Boolean>

    fun updateProductTypeForSvgFileLocal(productType: String): Single<Unit>
    fun getProductTypeForSvgLocal(): Single<String>

    fun getSimplyCountryCode(): Single<String>

    /**
     * As an Observable this can emit more than once, unlike getUserCountryCodeSingle, which yields
     * exactly one value or an error.
     */
    fun getUserCountryCode(): Observable<String>

    fun getUserCountryCodeSingle(): Single<String>

    fun getNotificationEnabled(): Single<Boolean>

    /**
     * These pairs have no Rx wrapper, so they run on the calling thread and return directly.
     */
    fun getPushNotificationStatus(): Boolean
    fun setPushNotificationStatus(enabled: Boolean)
    fun getCacheStatus(): Boolean
    fun setCacheStatus(enabled: Boolean)
    fun getPersonalizedExperienceStatus(): Boolean
    fun setPersonalizedExperienceStatus(enabled: Boolean)
    fun getDiscountsStatus(): Boolean
    fun setDiscountsStatus(enabled: Boolean)
    fun checkOnBoardingLastStep(): Single<OnBoardingLastStep>
    /**
     * Emits the step rather than Unit, so a caller can chain on the stored value.
     */
    fun updateOnBoardingLastStep(lastStep: OnBoardingLastStep): Single<OnBoardingLastStep>
    fun isFirstTimeOpen(): Single<Boolean>
    /**
     * Unlike the other updaters this is a Completable, signalling only completion or error.
     */
    fun setFirstTimeOpen(enabled: Boolean):Completable

}
