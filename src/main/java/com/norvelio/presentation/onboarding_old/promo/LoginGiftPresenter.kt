/*
 * Drives the login-gift screen from two stores. Profile state arrives through the base class's
 * onStoreStateChange, and auth state through an extra subscription added here. View actions only
 * write to a store, and navigation waits for the matching state to come back: Close waits for the
 * DONE step, and GoToLogin waits for a flow-context update.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.core.accounts.OnBoardingLastStep
import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.domain.auth.AuthState
import com.norvelio.domain.auth.AuthStoreInterface
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.profile.ProfileState
import com.norvelio.domain.profile.ProfileStoreInterface
import com.norvelio.presentation.common.BaseStorePresenter
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.common.routing.RouterInterface

class LoginGiftPresenter(
    view: LoginGiftViewInterface,
    private val authStore: AuthStoreInterface,
    store: ProfileStoreInterface,
    router: RouterInterface,
    scheduler: SchedulerProviderInterface
) : BaseStorePresenter<ProfileState, ProfileStoreInterface, EmptyPresentationModel, LoginGiftEventModel, LoginGiftViewInterface>(view, router, store, scheduler) {

    override fun subscribeObservables() {
        // Keeps the base class subscriptions before adding the auth one.
        super.subscribeObservables()
        // Auth states pass through emitWhenPresenterIsActive, and the subscription is kept with
        // the presenter's other disposables.
        addToDisposable(
            emitWhenPresenterIsActive(authStore.stateObservable)
                .subscribe(
                    { onAuthStoreStateChange(it) },
                    { }
                )
        )
    }

    override fun onStoreStateChange(state: ProfileState) {
        super.onStoreStateChange(state)
        when(state){
            is ProfileState.CurrentUserChanged -> {
                view.hideLoginButton()
                // The user's points, after toInt(), are shown as the title count.
                view.setLoggedTitle(state.user.points.toInt())
            }
            is ProfileState.Error -> onError(state.error)
            is ProfileState.OnBoardingLastStepChanged -> {
                when(state.lastStep){
                    // Only DONE leads anywhere; other last steps are ignored here.
                    OnBoardingLastStep.DONE -> navigateAndCloseCurrent("home/home")
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override fun onViewEvent(eventModel: LoginGiftEventModel) {
        super.onViewEvent(eventModel)
        if (eventModel is LoginGiftEventModel.Close) {
            // Navigation home follows only once the profile store reports this step back.
            store.updateOnBoardingLastStep(OnBoardingLastStep.DONE)
        } else if (eventModel is LoginGiftEventModel.GoToLogin) {
            authStore.updateFlowContext(AuthFlowContext.PROMO)
        }
    }

    private fun onAuthStoreStateChange(state: AuthState) {
        when (state) {
            is AuthState.FlowContextUpdated -> {
                navigateAndCloseCurrent("auth/providers")
            }
            else -> {}
        }
    }

    fun fetchCurrentUser() {
        // Returns nothing; the view changes only when the profile store later emits
        // CurrentUserChanged.
        store.fetchCurrentUser()
    }

}
