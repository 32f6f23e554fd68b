/*
 * Defines the closed set of profile-related messages as subtypes of one sealed class that
 * implements ActionInterface. Messages without a payload are singleton objects, and messages that
 * carry data are data classes whose equality, hashCode and copy come from their constructor
 * properties. Many entries sit in adjacent pairs, such as a Fetch and a Change variant or an
 * Update and a Complete variant, so handlers can match each message by its type in a when
 * expression.
 */
package com.norvelio.domain.profile

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.core.accounts.RegistrationFields
import com.norvelio.core.routing.RouteData
import com.norvelio.data.accounts.datamodel.ProfileDataModel
import com.norvelio.domain.common.ActionInterface
import com.norvelio.domain.profile.domainmodel.ConnectToSocialModel
import com.norvelio.domain.profile.domainmodel.PreferencesDomainModel
import com.norvelio.domain.profile.domainmodel.ProfileDomainModel
import com.norvelio.domain.profile.domainmodel.ThankYouFlowContext
import com.norvelio.domain.profile.domainmodel.UserDomainModel

/**
 * Because the class is sealed, its subclasses must stay in this package and module, so a when over
 * ProfileAction without an else branch must list every subtype and stops compiling when a new one
 * is added.
 */
sealed class ProfileAction : ActionInterface {

    //GENERICS
    data class RaiseError(val throwable: Throwable): ProfileAction()
    /**
     * Both error variants hold only a Throwable, so two instances are equal only when their
     * throwables are equal, which means the same instance unless the throwable's class overrides
     * equals.
     */
    data class UserAlreadyRegisteredError(val throwable: Throwable): ProfileAction()

    /**
     * Each object like this has a single instance, so handlers can match it with is or ==.
     */
    object FetchCurrentUser: ProfileAction()
    data class ChangeCurrentUser(val user: UserDomainModel): ProfileAction()

    data class FetchMyProfile(val userId: Int): ProfileAction()
    data class ChangeMyProfile(val profile: ProfileDomainModel): ProfileAction()

    object FetchPreferences: ProfileAction()
    data class ChangePreferences(val preferenceKey: String, val preferenceValue: Boolean): ProfileAction()
    /**
     * This has the same key and flag shape as ChangePreferences, so only the subtype tells a
     * handler which of the two it received.
     */
    data class ChangePreferencesDevice(val preferenceKey: String, val preferenceValue: Boolean): ProfileAction()
    data class PreferencesChanged(val profileDataModel: ProfileDataModel): ProfileAction()

    /**
     * Unlike the other payloads, this property is a var, so reassigning it changes equals and
     * hashCode for the same instance, for example while it sits in a set.
     */
    data class ChangeProfile(var profileSaved: ProfileDomainModel): ProfileAction()

    data class ChangeRegistrationProfileField(val value: String, val field: RegistrationFields): ProfileAction()
    data class ChangeRegistrationAuthorizedProfiling(val profilingEnabled: Boolean) : ProfileAction()

    data class RegisterNewUser(val postActivationUrl: String): ProfileAction()
    data class NotifyRegistrationCompleted(val profile: ProfileDomainModel): ProfileAction()

    //CHECK ONBOARDING LAST STEP completed
    object CheckOnBoardingLastStep: ProfileAction()
    data class UpdateOnBoardingLastStep(val lastStep: OnBoardingLastStep): ProfileAction()
    /**
     * This carries the same OnBoardingLastStep type as UpdateOnBoardingLastStep, so the two are
     * told apart by subtype alone.
     */
    data class CompleteOnBoardingLastStep(val lastStep: OnBoardingLastStep): ProfileAction()

    data class UpdateGdpr(val comunicationsChecked: Boolean, val profilingChecked: Boolean): ProfileAction()
    object CompleteUpdateGdpr: ProfileAction()

    data class UpdatePushNotificationsEnabled(val pushNotificationsEnabled: Boolean): ProfileAction()
    data class UpdatePromoCommunicationEnabled(val promoCommunicationEnabled: Boolean): ProfileAction()

    object ChangePushNotificationsEnabled: ProfileAction()
    object ChangePromoCommunicationEnabled: ProfileAction()

    data class ChangeMyPreference(val promotionsEnabled: Boolean, val profilingEnabled: Boolean): ProfileAction()
    data class FetchMyPreference(val preferences: PreferencesDomainModel): ProfileAction()

    data class ChangeRetargetingEnabled(val enabled: Boolean): ProfileAction()

    data class ChangePersonalizedExperienceEnabled(val enabled: Boolean): ProfileAction()

    data class ChangeThankYouFlowContext(val thankYouFlowContext: ThankYouFlowContext): ProfileAction()
    object FetchThankYouFlowContext: ProfileAction()

    data class UpdateProfileInfo(val value: String, val type: ProfileInfoType): ProfileAction()
    data class CompleteUpdateProfileInfo(val profile: ProfileDomainModel): ProfileAction()

    data class RequestResetPassword(val email: String) : ProfileAction()
    object NotifyResetPasswordRequestCompleted : ProfileAction()

    data class ConnectUserToSocial(val data: ConnectToSocialModel) : ProfileAction()
    object NotifyConnectUserToSocialRequestCompleted : ProfileAction()

    data class DisconnectUserToSocial(val id: String) : ProfileAction()
    object NotifyDisconnectUserToSocialRequestCompleted : ProfileAction()

    object SetProfileContextData: ProfileAction ()
    object ChangeProfileContextData: ProfileAction ()

    object CheckFirstTimeOpen: ProfileAction ()

    /**
     * Only the RouteData payload is kept, and equality between two instances depends on how
     * RouteData defines equals.
     */
    data class ChangeNavigationContextData(val routeData: RouteData): ProfileAction ()
}
