/*
 * Defines the states the profile domain can report. Singleton objects mark outcomes that carry no
 * data, and data classes carry the resulting user, profile, preferences, onboarding route or flag.
 * Loading and Error are the only members that also implement LoadingStateInterface and
 * ErrorStateInterface.
 */
package com.norvelio.domain.profile

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface
import com.norvelio.domain.profile.domainmodel.PreferencesDomainModel
import com.norvelio.domain.profile.domainmodel.ProfileDomainModel
import com.norvelio.domain.profile.domainmodel.ThankYouFlowContext
import com.norvelio.domain.profile.domainmodel.UserDomainModel

/**
 * Because the class is sealed, a when over ProfileState can be exhaustive without an else branch,
 * and adding a subclass makes such when expressions fail to compile until they handle it.
 */
sealed class ProfileState : StateInterface {
    object Ready : ProfileState()
    /**
     * Objects are singletons, so two successive Loading emissions are the same instance and
     * equality cannot tell them apart.
     */
    object Loading : ProfileState(), LoadingStateInterface
    /**
     * As a data class, two Error states are equal when their Throwables are equal.
     */
    data class Error(override val error: Throwable) : ProfileState(), ErrorStateInterface
    data class CurrentUserChanged(val user: UserDomainModel) : ProfileState()
    data class MyProfileChanged(val profile: ProfileDomainModel) : ProfileState()
    data class PreferencesChangeCompleted(val preferences: PreferencesDomainModel) : ProfileState()
    data class SaveProfileCompleted(val profile: ProfileDomainModel) : ProfileState()
    object UserNotLogged : ProfileState()
    object UserAlreadyRegistered : ProfileState()
    object ResetPasswordRequestCompleted : ProfileState()
    object ConnectToSocialCompleted : ProfileState()
    object DisconnectToSocialCompleted : ProfileState()
    data class RegistrationProfileChanged(val profile: ProfileDomainModel) : ProfileState()
    data class RegistrationCompleted(val profile: ProfileDomainModel) : ProfileState()
    data class OnBoardingLastStepChanged(val lastStep: OnBoardingLastStep, val routeData: RouteData) : ProfileState()
    object UpdateGdprCompleted : ProfileState()
    object PushNotificationsEnabledChanged : ProfileState()
    object PromoCommunicationEnabledChanged : ProfileState()
    /**
     * Only these two consent changes carry the new Boolean value; PushNotificationsEnabledChanged
     * and PromoCommunicationEnabledChanged carry none.
     */
    data class PersonalizedExperienceEnabledChanged(val enable: Boolean) : ProfileState()
    data class RetargetingEnabledChanged(val enable: Boolean) : ProfileState()
    data class ThankYouFlowContextChanged(val thankYouFlowContext: ThankYouFlowContext) : ProfileState()
    object ProfileContextDataChanged : ProfileState()
    object NavigationContextDataChanged : ProfileState()
}
