/*
 * Keeps the app's persisted settings, tokens and onboarding state behind one repository,
 * delegating storage to the local application-variables service and moving almost every read and
 * write onto the I/O scheduler. Writes from the service come back as completions and are mostly
 * turned into Single<Unit> so callers can chain them. A few values live only in memory: the token
 * and server auth code in UserCache, and three status flags held as fields on this instance. The
 * country code is read from storage and, when empty, resolved through the geo-IP service and saved
 * before being emitted. Segment info is stored as JSON and rewritten in that form when the stored
 * text does not parse.
 */
package com.norvelio.data.applicationvariables

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.SegmentInfo
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.data.common.GsonSerializer
import com.norvelio.data.common.UserCache
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.local.cache.CacheLocalServiceInterface
import com.norvelio.remote.maxmind.MaxmindService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import kotlin.ReplaceWith

/**
 * Every dependency comes through the constructor, and nothing here checks which scheduler the
 * results are observed on, so callers choose their own observeOn.
 */
class ApplicationVariablesRepository(
    private val applicationVariablesService: ApplicationVariablesLocalServiceInterface,
    private val schedulerProvider: SchedulerProviderInterface,
    private val geoIpService: MaxmindService,
    private val cacheLocalService: CacheLocalServiceInterface
) : ApplicationVariablesRepositoryInterface {

    /**
     * Returns the in-memory token when present; otherwise it blocks the calling thread until the
     * stored token is read on the I/O scheduler, then keeps it in UserCache so later calls skip
     * storage.
     */
    override fun getCachedToken(): String =
        UserCache.token ?: applicationVariablesService.getToken()
            .subscribeOn(schedulerProvider.io())
            .blockingGet()
            .also {
                UserCache.token = it
            }

    /**
     * No in-memory copy is kept here, so each call blocks the caller for a fresh storage read; the
     * refresh-token getter below works the same way.
     */
    override fun getGphotoAccessToken(): String =
        applicationVariablesService.getGphotoAccessToken()
            .subscribeOn(schedulerProvider.io())
            .blockingGet()

    override fun getGphotoRefreshToken(): String =
        applicationVariablesService.getGphotoRefreshToken()
            .subscribeOn(schedulerProvider.io())
            .blockingGet()

    /**
     * The server auth code exists only in UserCache and is never persisted by this class, so after
     * the process restarts this returns an empty string until it is set again.
     */
    override fun getGoogleServerAuthCode(): String =
        UserCache.serverAuthCode ?: ""

    /**
     * toSingle { } turns the storage completion into a single Unit emission; a failed write
     * arrives as the Single's error.
     */
    override fun updateGoogleAccessToken(accessToken: String): Single<Unit> =
        applicationVariablesService.updateGphotoAccessToken(accessToken)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun updateGoogleRefreshToken(refreshToken: String): Single<Unit> =
        applicationVariablesService.updateGphotoRefreshToken(refreshToken)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    /**
     * fromCallable defers the assignment, so UserCache changes only when the returned Single is
     * subscribed.
     */
    override fun updateGoogleServerAuthCode(serverAuthCode: String): Single<Unit> =
        Single.fromCallable {
            UserCache.serverAuthCode = serverAuthCode
        }.subscribeOn(schedulerProvider.io())

    override fun getUserId(): Single<Int> =
        applicationVariablesService.getUserId()
            .subscribeOn(schedulerProvider.io())

    override fun getCartId(): Single<String> =
        applicationVariablesService.getCartId()
            .subscribeOn(schedulerProvider.io())

    override fun getPushNotificationsEnabled(): Single<Boolean> =
        applicationVariablesService.getPushNotificationsEnabled()
            .subscribeOn(schedulerProvider.io())

    override fun updateUserId(userId: Int): Single<Unit> =
        applicationVariablesService.updateUserId(userId)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun updateCartId(cartId: String): Single<Unit> =
        applicationVariablesService.updateCartId(cartId)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun updatePushNotificationsEnabled(pushNotificationsEnabled: Boolean): Single<Unit> =
        applicationVariablesService.updatePushNotificationsEnabled(pushNotificationsEnabled)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    /**
     * An empty stored step means none was ever written: NONE is stored and emitted. Any other text
     * goes through valueOf, which throws for names not in the enum, and the Single ends with that
     * error.
     */
    override fun checkOnBoardingLastStep(): Single<OnBoardingLastStep> =
        applicationVariablesService.getOnBoardingLastStep()
            .subscribeOn(schedulerProvider.io())
            .flatMap { step ->
                if (step == "") {
                    applicationVariablesService.updateOnBoardingLastStep(OnBoardingLastStep.NONE.name)
                        .toSingle { OnBoardingLastStep.NONE }
                } else {
                    Single.just(
                        OnBoardingLastStep.valueOf(step)
                    )
                }
            }.doOnSuccess {
                // Runs for every step except DONE, including a NONE that was just written, so each
                // check before completion logs an onboarding view; a stored "DONE" emits DONE and
                // logs nothing.
                if (it != OnBoardingLastStep.DONE)
                    EventLogger.logEvent(LogEvent.OnboardingView)
            }

    /**
     * The completion event is logged when this method is called, before the returned Single is
     * subscribed and whether or not the write later succeeds.
     */
    override fun updateOnBoardingLastStep(lastStep: OnBoardingLastStep): Single<OnBoardingLastStep> {
        if (lastStep == OnBoardingLastStep.DONE)
            EventLogger.logEvent(LogEvent.OnboardingCompleted)
        return applicationVariablesService.updateOnBoardingLastStep(lastStep.name)
            .subscribeOn(schedulerProvider.io())
            .toSingle { lastStep }
    }

    /**
     * concatWith starts the profiling write only after the communications write completes; if the
     * first write fails, the second is never run.
     */
    override fun updateGdpr(comunicationsEnabled: Boolean, profilingEnabled: Boolean): Single<Unit> =
        applicationVariablesService.updateCommunicationsEnabled(comunicationsEnabled)
            .subscribeOn(schedulerProvider.io())
            .concatWith(
                applicationVariablesService.updateProfilingEnabled(profilingEnabled)
            ).toSingle {}

    /**
     * A non-empty stored code is emitted as it is. An empty one triggers the geo-IP lookup; its
     * result is stored, and the code is emitted only after updateCountry completes.
     */
    override fun getUserCountryCode(): Observable<String> =
        applicationVariablesService.getIso2Country()
            .subscribeOn(schedulerProvider.io())
            .toObservable()
            .switchMap {
                if (it.isEmpty()) {
                    retrieveUserCountryCode()
                        .toObservable()
                        .switchMap { countryCode ->
                            applicationVariablesService.updateCountry(countryCode)
                                .andThen(Observable.just(countryCode))
                        }
                } else {
                    Observable.just(it)
                }
            }

    /**
     * Same flow as the Observable version, for callers that need a Single; later calls hit the
     * stored value and make no lookup.
     */
    override fun getUserCountryCodeSingle(): Single<String> =
        applicationVariablesService.getIso2Country()
            .subscribeOn(schedulerProvider.io())
            .flatMap {
                if (it.isEmpty()) {
                    retrieveUserCountryCode()
                        .flatMap { countryCode ->
                            applicationVariablesService.updateCountry(countryCode)
                                .andThen(Single.just(countryCode))
                        }
                } else Single.just(it)
            }

    /**
     * Returns the stored value unchanged, so it may be empty; no lookup or write happens here.
     */
    override fun getSimplyCountryCode(): Single<String> {
        return applicationVariablesService.getIso2Country().subscribeOn(schedulerProvider.io())
    }

    private fun updateUserCountryCode() =
        retrieveUserCountryCode()
            .flatMapCompletable {
                applicationVariablesService.updateCountry(it)
            }


    /**
     * Takes the ISO code from the geo-IP response, and onErrorReturn logs any lookup failure and
     * replaces it with a fixed code, so this Single does not end with a lookup error.
     */
    private fun retrieveUserCountryCode(): Single<String> =
        geoIpService.getCountry()
            .map { response -> response.country.iso_code }
            .onErrorReturn {
                Logger.logError(it)
                // Falls back to Italy when the geo-IP lookup fails
                "IT"
            }

    /**
     * Deleting means storing an empty string, so getCartId afterwards emits "" rather than
     * failing.
     */
    override fun deleteCartId(): Single<Unit> =
        applicationVariablesService.updateCartId("")
            .subscribeOn(schedulerProvider.io())
            .toSingle { }


    /**
     * Synchronous flag on the cache service with no scheduler involved; getCacheStatus reads the
     * same property back.
     */
    override fun setCacheStatus(enabled: Boolean) {
        cacheLocalService.cacheEnabled = enabled
    }

    override fun getCacheStatus(): Boolean =
        cacheLocalService.cacheEnabled

    override fun updatePromoCommunicationPreferences(enabled: Boolean): Single<Unit> =
        applicationVariablesService.updateCommunicationsEnabled(enabled)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun getPromoCommunicationPreferences(): Single<Boolean> =
        applicationVariablesService.getCommunicationsEnabled()
            .subscribeOn(schedulerProvider.io())

    override fun updateProfilingPreference(enabled: Boolean): Single<Unit> =
        applicationVariablesService.updateProfilingEnabled(enabled)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun getProfilingPreference(): Single<Boolean> =
        applicationVariablesService.getProfilingEnabled()
            .subscribeOn(schedulerProvider.io())

    override fun updatePersonalizedExperiencePreference(enabled: Boolean): Single<Unit> =
        applicationVariablesService.updatePersonalizedExperienceEnabled(enabled)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    /**
     * A failed read is logged at debug level and becomes false, so callers cannot tell an error
     * from a disabled preference.
     */
    override fun getPersonalizedExperiencePreference(): Single<Boolean> =
        applicationVariablesService.getPersonalizedExperienceEnabled()
            .subscribeOn(schedulerProvider.io())
            .onErrorReturn { Logger.logDebugMessage("preference error return null"); false }

    /**
     * These three flags are kept only in memory, start as false for each new repository and are
     * never written to storage; the status getters and setters below only read and assign them.
     */
    var personalizedExpStatus = false
    var notificationStatus = false
    var discountStatus = false

    override fun updateRetargetingPreference(enabled: Boolean): Single<Unit> =
        applicationVariablesService.updateRetargetingEnabled(enabled)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    /**
     * A read error becomes false with nothing logged, unlike the personalized-experience getter
     * above.
     */
    override fun getRetargetingPreference(): Single<Boolean> =
        applicationVariablesService.getRetargetingEnabled()
            .subscribeOn(schedulerProvider.io())
            .onErrorReturn { false }

    override fun getDiscountsStatus(): Boolean =
        discountStatus

    override fun getPersonalizedExperienceStatus(): Boolean =
        personalizedExpStatus


    /**
     * Returns the in-memory flag only; getNotificationEnabled reads the stored setting instead.
     */
    @Deprecated("Mocked method", ReplaceWith("getNotificationEnabled"))
    override fun getPushNotificationStatus(): Boolean =
        notificationStatus

    override fun setDiscountsStatus(enabled: Boolean) {
        discountStatus = enabled
    }

    override fun setPersonalizedExperienceStatus(enabled: Boolean) {
        personalizedExpStatus = enabled
    }

    override fun setPushNotificationStatus(enabled: Boolean) {
        notificationStatus = enabled
    }

    /**
     * Blocks the calling thread; the storage read itself already runs on the I/O scheduler through
     * getCartId.
     */
    override fun getCurrentCartId(): String =
        getCartId().blockingGet()

    override fun isFirstTimeOpen(): Single<Boolean> =
        applicationVariablesService.isFirstTimeOpen()
            .subscribeOn(schedulerProvider.io())

    /**
     * The service's Completable is returned as it is rather than being turned into Single<Unit>
     * like the other writes.
     */
    override fun setFirstTimeOpen(firstTimeOpen: Boolean): Completable =
        applicationVariablesService.setFirstTimeOpen(firstTimeOpen)
            .subscribeOn(schedulerProvider.io())


    override fun getNotificationEnabled(): Single<Boolean> =
        applicationVariablesService.getNotificationEnabled()
            .subscribeOn(schedulerProvider.io())

    /**
     * The whole SVG content is stored as one string value; the production and product-type setters
     * below follow the same pattern.
     */
    override fun updateSvgLocalFileForPreview(fileString: String): Single<Unit> =
        applicationVariablesService.setSvgFileLocalForPreview(fileString)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun updateSvgLocalFileForProduction(fileString: String): Single<Unit> =
        applicationVariablesService.setSvgFileLocalForProduction(fileString)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun updateProductTypeForSvgFileLocal(productType: String): Single<Unit> =
        applicationVariablesService.setProductTypeForSvgFileLocal(productType)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }

    override fun getProductTypeForSvgLocal(): Single<String> =
        applicationVariablesService.getProductTypeForSvgFileLocal()
            .subscribeOn(schedulerProvider.io())

    override fun getSvgLocalFileForPreview(): Single<String> =
        applicationVariablesService.getSvgFileLocalForPreview()
            .subscribeOn(schedulerProvider.io())

    override fun getSvgLocalFileForProduction(): Single<String> =
        applicationVariablesService.getSvgFileLocalForProduction()
            .subscribeOn(schedulerProvider.io())


    /**
     * Parses the stored text as SegmentInfo JSON. When the parse returns null, the raw text
     * becomes the first field with a null second field, is written back as JSON, and is emitted
     * only after the write completes, so the next read parses directly. Text that already parses
     * is emitted with no write.
     */
    override fun getSegmentInfo(): Single<SegmentInfo> =
        applicationVariablesService.getSegmentInfo().flatMap {
            val convertedSegmentInfo = GsonSerializer.fromJson(it, SegmentInfo::class.java)
            // Older versions stored the segment as a plain string: wrap it and persist it as an object
            if (convertedSegmentInfo == null) {
                SegmentInfo(
                    it,
                    null
                ).let { segmentInfo ->
                    saveSegmentInfo(segmentInfo).map { segmentInfo }
                }
            } else {
                Single.just(convertedSegmentInfo)
            }
        }.subscribeOn(schedulerProvider.io())

    /**
     * Serializes before subscription and stores the JSON; the Unit emission lets getSegmentInfo
     * map it to the saved object.
     */
    private fun saveSegmentInfo(segmentInfo: SegmentInfo): Single<Unit> {
        val serialized = GsonSerializer.toJson(segmentInfo)
        return applicationVariablesService.updateSegmentInfo(serialized)
            .subscribeOn(schedulerProvider.io())
            .toSingle { }
    }
}
