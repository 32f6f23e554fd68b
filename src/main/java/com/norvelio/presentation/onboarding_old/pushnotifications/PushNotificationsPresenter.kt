/*
 * Drives the push-notification onboarding step by turning the user's choice into profile store
 * updates, and store results into navigation. A view event saves the push setting. When the store
 * reports that change, the presenter marks the last onboarding step as done. When that step change
 * arrives, it opens home and closes this screen. So the order is: choice, push setting saved, last
 * step saved, navigation.
 */
package com.norvelio.presentation.onboarding_old.pushnotifications

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.common.routing.RouterInterface

class PushNotificationsPresenter(
    view: PushNotificationsViewInterface,
    store: ProfileStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<ProfileState, ProfileStoreInterface, EmptyPresentationModel, PushNotificationsEventModel, PushNotificationsViewInterface>(
    view,
    router,
    store,
    schedulerProvider
) {
    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        // Other profile states are ignored, so navigation waits for the step change that follows
        // the push-setting change.
        when (state) {
            is ProfileState.PushNotificationsEnabledChanged -> store.updateOnBoardingLastStep(
                OnBoardingLastStep.DONE
            )
            is ProfileState.OnBoardingLastStepChanged -> navigateAndCloseCurrent("home/home")
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: PushNotificationsEventModel) {
        super.onViewEvent(eventModel)
        when (eventModel) {
            is PushNotificationsEventModel.Accept -> store.updatePushNotifications(true)
            is PushNotificationsEventModel.Decline -> store.updatePushNotifications(false)
        }
    }
}
