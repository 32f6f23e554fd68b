/*
 * Ends a promo step of the old onboarding flow. The presenter clears the view's loading flag when
 * built, and on any view event routes to the push-notifications screen, closing this one.
 */
package com.norvelio.presentation.onboarding_old.promo

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.presentation.common.BasePresenter
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.common.routing.RouterInterface

class CongratsPresenter(
    view: CongratsViewInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BasePresenter<EmptyPresentationModel, EmptyEventModel, CongratsViewInterface>(view, router, schedulerProvider) {

    init {
        // Nothing is fetched for this screen, so the loading state is cleared at once.
        view.loading = false
    }

    override fun onViewEvent(eventModel: EmptyEventModel) {
        super.onViewEvent(eventModel)
        navigateAndCloseCurrent("on-boarding/push-notifications")
    }

}
