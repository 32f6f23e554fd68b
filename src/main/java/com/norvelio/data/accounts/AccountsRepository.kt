/*
 * Wraps the remote accounts service so that callers get app-level data models through RxJava
 * types, and turns certain server failures into domain errors. Most methods send one remote
 * request, subscribe it on the IO scheduler and convert the reply with AccountsDataModelMapper.
 * All profile edits go through the same PUT call with a ten-slot body, filling only the slots
 * being changed. Preferences and notifications come back as fixed values with no I/O. Toggling
 * push notifications first calls the notification service and then stores the flag locally.
 */
package com.norvelio.data.accounts

import com.norvelio.core.accounts.HashUtil
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.core.common.UserNotLoggedError
import com.norvelio.core.log.Logger
import com.norvelio.data.accounts.datamodel.AccountsDataModelMapper
import com.norvelio.data.accounts.datamodel.ConnectToSocialModel
import com.norvelio.data.accounts.datamodel.ConsumerMarketingDataDataModel
import com.norvelio.data.accounts.datamodel.NotificationsDataModel
import com.norvelio.data.accounts.datamodel.PreferencesDataModel
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.data.accounts.datamodel.SocialConnectedModel
import com.norvelio.data.accounts.datamodel.UserAlreadyRegisteredError
import com.norvelio.data.accounts.datamodel.UserDataModel
import com.norvelio.data.accounts.datamodel.UserRegistrationDataModel
import com.norvelio.local.applicationvariables.ApplicationVariablesLocalServiceInterface
import com.norvelio.remote.accounts.AccountsRemoteServiceInterface
import com.norvelio.remote.accounts.remotemodel.ConnectoUserToSocialExtraDataRemoteModel
import com.norvelio.remote.accounts.remotemodel.ConnectoUserToSocialRemoteModel
import com.norvelio.remote.accounts.remotemodel.CreateConsumerUserProfileBodyRemoteModel
import com.norvelio.remote.accounts.remotemodel.PutConsumerUserProfileBodyRemoteModel
import com.norvelio.remote.accounts.remotemodel.ResetPasswordRemoteModel
import com.norvelio.remote.notifications.NotificationServiceInterface
import com.squareup.moshi.Moshi

import io.reactivex.Completable
import io.reactivex.Single

import retrofit2.HttpException

/**
 * Holds no state of its own: every result comes from the four injected services, so calls can be
 * made in any order and repeated.
 */
class AccountsRepository(private val remoteService: AccountsRemoteServiceInterface,
                         private val schedulerProvider: SchedulerProviderInterface,
                         private val notificationService: NotificationServiceInterface,
                         private val applicationVariablesLocalService: ApplicationVariablesLocalServiceInterface)
    : AccountsRepositoryInterface {

    /**
     * Maps the remote user into a UserDataModel and rewrites auth-style failures: an error whose
     * message is "HTTP 404 Not Found" becomes UserNotLoggedError, while a message-less error or
     * one like "HTTP 500" is passed on unchanged.
     */
    override fun getCurrentUser(): Single<UserDataModel> {
        return remoteService
                .getCurrentConsumerUser()
                .subscribeOn(schedulerProvider.io())
                .map {
                    AccountsDataModelMapper.mapUserRemoteModel(it)
                }.onErrorResumeNext{
                    // The API answers an unauthenticated request with a redirect to a page returning 404,
                    // so both 401 and 404 are treated as "not logged in"
                    if (it.message != null && (it.message!!.contains("HTTP 401") || it.message!!.contains("HTTP 404"))) {
                        Single.error(UserNotLoggedError)
                    } else {
                        Single.error(it)
                    }
                }
    }

    /**
     * Errors from the remote call reach the subscriber unchanged; only a successful reply is
     * mapped.
     */
    override fun getMyProfileData(): Single<ProfileDataModel> {
        return this.remoteService
                .getConsumerUserProfile()
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    override fun connectUserToSocial(data: ConnectToSocialModel): Completable {
        // Only the access token and id come from the caller's extra data; the two middle
        // constructor slots are filled with fixed strings.
        val extraData = ConnectoUserToSocialExtraDataRemoteModel(data.extraData.access_token, "null", "null", data.extraData.id)
        // Serialization runs when the method is called, not on subscription, so a Moshi failure or
        // a null result (via !!) is thrown straight to the caller instead of arriving through the
        // Completable.
        val jsonString = Moshi.Builder().build().adapter(ConnectoUserToSocialExtraDataRemoteModel::class.java).toJson(extraData)!!
        // The extra data travels as a JSON string inside the outer model, next to the provider and
        // uid.
        val model = ConnectoUserToSocialRemoteModel(jsonString, data.provider, data.uid)
        return this.remoteService
                .connectCurrentConsumerUserToSocial(model)
                .subscribeOn(schedulerProvider.io())
    }

    override fun disconnectUserToSocial(id: String): Completable {
        return this.remoteService
                .disconnectCurrentConsumerUserToSocial(id)
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * The debug log prints the whole remote list before it is converted.
     */
    override fun getUserSocialConnected():Single<List<SocialConnectedModel>>{
        return this.remoteService
                .getUserSocialConnected()
                .subscribeOn(schedulerProvider.io())
                .map { listSocialConnected ->
                    Logger.logDebugMessage("social ${listSocialConnected}")
                    // Each entry goes through !!, so a single null element fails the whole Single
                    // with a NullPointerException instead of being skipped.
                    listSocialConnected.map {social->
                        SocialConnectedModel(social!!.id,social.provider,social.uid,social.extra_data)
                    }
                }
    }

    /**
     * Returns the same fixed values on every call without touching any service or scheduler.
     */
    override fun getPreferences(): Single<PreferencesDataModel> {
        return Single.just(PreferencesDataModel(true, true, false))
    }

    /**
     * Like getPreferences, a fixed model emitted at once, with no remote call.
     */
    override fun getNotifications(): Single<NotificationsDataModel> {
        return Single.just(NotificationsDataModel("", "", "", "", true))
    }

    /**
     * Sends every field from the given profile in the body's order: profiling consent, marketing
     * consent, country, gender, hashed password, name, phone, language, surname, email. The
     * password field is forwarded as given and is not hashed here.
     */
    override fun updateProfile(profile: ProfileDataModel): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        profile.authorizeBehaviorProfiling, profile.authorizeMarketingComunications,
                        profile.country, profile.gender, profile.hashedPassword, profile.name, profile.phone,
                        profile.selectedLanguage, profile.surname, profile.email))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Name sits in the sixth slot of the body; the other nine are sent as null.
     */
    override fun updateProfileName(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, null, null,
                        value, null, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Surname is the ninth slot, so only that position carries the value.
     */
    override fun updateProfileSurname(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, null, null,
                        null, null, null, value, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Country is the third slot.
     */
    override fun updateProfileCountry(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, value, null, null,
                        null, null, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Email is the tenth and last slot.
     */
    override fun updateProfileEmail(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, null, null,
                        null, null, null, null, value))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Gender is the fourth slot.
     */
    override fun updateProfileGender(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, value, null,
                        null, null, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * The value goes into the hashed-password slot (fifth) exactly as received; this method does
     * no hashing, unlike createNewUser.
     */
    override fun updateProfilePassword(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, null, value,
                        null, null, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * Phone is the seventh slot.
     */
    override fun updateProfilePhone(value: String): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        null, null, null, null, null,
                        null, value, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }


    /**
     * Unlike the profile updates, registration hashes the plain password with HashUtil before it
     * leaves the device.
     */
    override fun createNewUser(dataModel: UserRegistrationDataModel): Single<ProfileDataModel> {
        return this.remoteService
                .createConsumerUserProfile(CreateConsumerUserProfileBodyRemoteModel(
                        dataModel.country, dataModel.email, HashUtil.getHashedPasswordWithSaltWithBouncy(dataModel.password),
                        dataModel.name, dataModel.surname, dataModel.selectedLanguage, dataModel.postActivationUrl))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
                .onErrorResumeNext{
                    // Only HTTP errors carry a body to inspect; anything else, such as a network
                    // failure, is passed on at the outer else.
                    if (it is HttpException) {
                        // Both the response and its error body are asserted non-null, and reading
                        // the body as a string consumes it, so it can be read only once here.
                        val error = it.response()!!.errorBody()!!.string()
                        // A plain substring test: a body such as {"detail":"email already
                        // registered"} maps to UserAlreadyRegisteredError, while any other HTTP
                        // failure body re-emits the original exception.
                        if (error.contains("already registered")) {
                            Single.error(UserAlreadyRegisteredError)
                        } else {
                            Single.error(it)
                    }
                    } else {
                        Single.error(it)
                    }
                }
    }

    /**
     * The email is wrapped in the request model as is; success or failure is whatever the remote
     * Completable reports.
     */
    override fun resetPassword(email: String): Completable {
        return remoteService
                .resetConsumerUserPassword(ResetPasswordRemoteModel(email))
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * map is placed before subscribeOn here, but subscribeOn still moves the subscription to IO,
     * so both the request and the mapping run on that scheduler.
     */
    override fun getMarketingData(): Single<ConsumerMarketingDataDataModel> {
        return remoteService
                .getConsumerMarketingData()
                .map {
                    AccountsDataModelMapper.mapConsumerMarketingRemoteModel(it)
                }
                .subscribeOn(schedulerProvider.io())
    }

    /**
     * Fills only the two consent slots from the given profile; the other eight slots, including
     * country and password, are sent as null.
     */
    override fun updatePreferences(preferences: ProfileDataModel): Single<ProfileDataModel> {
        return this.remoteService
                .putCurrentConsumerUserProfile(PutConsumerUserProfileBodyRemoteModel(
                        preferences.authorizeBehaviorProfiling, preferences.authorizeMarketingComunications,
                        null, null, null, null, null, null, null, null))
                .subscribeOn(schedulerProvider.io())
                .map { AccountsDataModelMapper.mapProfileRemoteModel(it) }
    }

    /**
     * The local flag is written through andThen only after the chosen notification call completes;
     * if enabling or disabling fails, the error ends the chain and the stored flag is left
     * unchanged. For example, false runs disableNotifications and then
     * setNotificationEnabled(false).
     */
    override fun setPushNotificationsEnabled(enabled: Boolean): Completable {
        return if (enabled) {
            notificationService.enableNotifications()
        } else {
            notificationService.disableNotifications()
        }.andThen(applicationVariablesLocalService.setNotificationEnabled(enabled))
                .subscribeOn(schedulerProvider.io())
    }
}
