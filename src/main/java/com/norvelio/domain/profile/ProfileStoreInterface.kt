/*
 * Declares the commands a profile store accepts over ProfileState: loading the current user,
 * registration and password reset, profile and social-account edits, consent and preference flags,
 * and onboarding and thank-you-flow context. No method returns a value, so callers only trigger
 * work here and must read any outcome from the ProfileState the interface is bound to through
 * StoreInterface.
 */
package com.norvelio.domain.profile

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.accounts.ProfileInfoType
import com.norvelio.core.accounts.RegistrationFields
import com.norvelio.core.routing.RouteData
import com.norvelio.domain.common.StoreInterface
import com.norvelio.domain.profile.domainmodel.ConnectToSocialModel
import com.norvelio.domain.profile.domainmodel.ThankYouFlowContext

interface ProfileStoreInterface : StoreInterface<ProfileState> {
    fun fetchMyProfile(userId: Int)
    fun fetchCurrentUser()
    /**
     * Overloaded with the one-argument registerNewUser below, and Kotlin picks between them by
     * argument count; only this overload carries credentials.
     */
    fun registerNewUser(email: String, password: String, postActivationUrl: String)
    fun resetUserPassword(email: String)
    fun registerNewUser(postActivationUrl: String)
    fun updateProfileInfo(value: String, type: ProfileInfoType)
    fun connectUserToSocial(extraData: ConnectToSocialModel)
    fun disconnectUserToSocial(id: String)
    /**
     * Both consent flags travel in one call, so a caller changing one must still pass the current
     * value of the other.
     */
    fun updateGdpr(comunicationsChecked: Boolean, profilingChecked: Boolean)
    fun checkOnBoardingLastStep()
    fun updateOnBoardingLastStep(lastStep: OnBoardingLastStep)
    fun updateRegistrationProfileProfiling(profilingEnabled: Boolean)
    fun updateRegistrationProfileField(value: String, field: RegistrationFields)
    fun updatePromoCommunication(promoCommunicationEnabled: Boolean)
    fun updatePushNotifications(pushNotificationsEnabled: Boolean)
    fun fetchPreferences()
    fun changePreferences(preferenceKey: String, preferenceValue: Boolean)
    fun checkFirstTimeOpen()
    fun fetchThankYouFlowContext()
    fun changeThankYouFlowContext(thankYouFlowContext: ThankYouFlowContext)
    fun setProfileContextData()
    fun setNavigationContextData(routeData: RouteData)
}
