/*
 * Drives the GDPR consent step of onboarding through the profile store. Continuing saves both
 * consent flags. When the store reports that update complete, the presenter records GDPR as the
 * last finished onboarding step. When that change is reported, it leaves for the free-prints step.
 */
package com.norvelio.presentation.onboarding_old.gdpr

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.routing.RouterInterface

class GdprPresenter (
    view: GdprViewInterface,
    store: ProfileStoreInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BaseStorePresenter<ProfileState, ProfileStoreInterface, GdprPresentationModel, GdprEventModel, GdprViewInterface>(view, router, store, schedulerProvider) {

    override fun onViewEvent(eventModel: GdprEventModel) {
        // Delegate response to basePresenter
        super.onViewEvent(eventModel)
        when (eventModel) {
            is GdprEventModel.OpenPrivacyDetails -> openPrivacyTab()
            is GdprEventModel.ProceedNextStep -> {
                // The next screen is not opened here. Progress waits for the store to emit
                // UpdateGdprCompleted.
                store.updateGdpr(eventModel.comunicationsChecked, eventModel.profilingChecked)
            }
        }
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when (state) {
            is ProfileState.UpdateGdprCompleted ->  {
                // This is the second store call in the chain. Its result arrives as
                // OnBoardingLastStepChanged.
                store.updateOnBoardingLastStep(OnBoardingLastStep.GDPR)
            }
            is ProfileState.OnBoardingLastStepChanged ->  {
                // Closing this screen keeps the user from returning to it with back.
                navigateAndCloseCurrent("on-boarding/free-prints")
            }
            else -> {}
        }
    }
    private fun openPrivacyTab() {
        // The route is also passed under KEY_ROUTE as an argument to the screen it opens.
        navigate("info/privacy", mapOf(Pair("KEY_ROUTE", "info/privacy")))    }
}
