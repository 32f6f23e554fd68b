/*
 * Handles the user's answer to the free-prints offer in the old onboarding flow. Every event first
 * records FREE_PRINTS as the last onboarding step in the profile store, then routes on. Accepting
 * goes to the congrats screen, which itself leads on to push notifications. Declining skips
 * straight to push notifications.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class FreePrintsPresenter(
    view: FreePrintsViewInterface,
    store: ProfileStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) :
    BaseStorePresenter<ProfileState, ProfileStoreInterface, FreePrintsPresentationModel, FreePrintsEventModel, FreePrintsViewInterface>(
        view,
        router,
        store,
        schedulerProvider
    ) {

    override fun onViewEvent(eventModel: FreePrintsEventModel) {
        super.onViewEvent(eventModel)
        // Saved before routing, so the step is stored whichever choice was made.
        store.updateOnBoardingLastStep(OnBoardingLastStep.FREE_PRINTS)
        if (eventModel is FreePrintsEventModel.Accept) {
            navigateAndCloseCurrent("on-boarding/congrats")
        } else if (eventModel is FreePrintsEventModel.Decline) {
            navigateAndCloseCurrent("on-boarding/push-notifications")
        }
    }

}
