/*
 * Declares the accounts data operations as RxJava types: lookups and profile changes emit a model
 * through Single, while linking or unlinking a social account, toggling push notifications and
 * resetting a password emit no value, only completion or an error through Completable.
 */
package com.norvelio.data.accounts

import com.norvelio.data.accounts.datamodel.ConnectToSocialModel
import com.norvelio.data.accounts.datamodel.ConsumerMarketingDataDataModel
import com.norvelio.data.accounts.datamodel.NotificationsDataModel
import com.norvelio.data.accounts.datamodel.PreferencesDataModel
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.data.accounts.datamodel.SocialConnectedModel
import com.norvelio.data.accounts.datamodel.UserDataModel
import com.norvelio.data.accounts.datamodel.UserRegistrationDataModel

import io.reactivex.Completable
import io.reactivex.Single

interface AccountsRepositoryInterface {
    fun getCurrentUser(): Single<UserDataModel>
    fun getNotifications(): Single<NotificationsDataModel>
    /**
     * Takes and emits a ProfileDataModel; PreferencesDataModel is only read, through
     * getPreferences.
     */
    fun updatePreferences(preferences: ProfileDataModel): Single<ProfileDataModel>
    fun getUserSocialConnected(): Single<List<SocialConnectedModel>>
    fun connectUserToSocial(extraData: ConnectToSocialModel): Completable
    fun disconnectUserToSocial(id: String): Completable
    fun getMyProfileData(): Single<ProfileDataModel>
    fun updateProfile(profile: ProfileDataModel): Single<ProfileDataModel>
    /**
     * Registration emits a ProfileDataModel, not a UserDataModel.
     */
    fun createNewUser(userRegistrationDataModel: UserRegistrationDataModel): Single<ProfileDataModel>
    fun getMarketingData(): Single<ConsumerMarketingDataDataModel>
    fun setPushNotificationsEnabled(enabled: Boolean): Completable
    fun getPreferences(): Single<PreferencesDataModel>
    fun resetPassword(email: String): Completable
    /**
     * Each single-field update takes only the new value as a String and emits a ProfileDataModel,
     * so callers need not build a full profile as updateProfile requires.
     */
    fun updateProfileName(value: String): Single<ProfileDataModel>
    fun updateProfileSurname(value: String): Single<ProfileDataModel>
    fun updateProfileEmail(value: String): Single<ProfileDataModel>
    fun updateProfilePhone(value: String): Single<ProfileDataModel>
    fun updateProfileCountry(value: String): Single<ProfileDataModel>
    fun updateProfilePassword(value: String): Single<ProfileDataModel>
    fun updateProfileGender(value: String): Single<ProfileDataModel>
}
