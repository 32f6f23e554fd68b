/*
 * Presenter for the enable-notifications onboarding step. It has no presentation state of its own.
 * It reacts to the user's notification choice by routing to the home screen.
 */
package com.norvelio.presentation.onboarding_old.enablenotifications

import com.norvelio.core.common.SchedulerProviderInterface
import com.norvelio.presentation.common.BasePresenter
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.common.routing.RouterInterface

class EnableNotificationsPresenter(
    view: EnableNotificationsViewInterface,
    router: RouterInterface,
    schedulerProvider: SchedulerProviderInterface
) : BasePresenter<EmptyPresentationModel, EnableNotificationsEventModel, EnableNotificationsViewInterface>(view, router, schedulerProvider) {

    override fun onViewEvent(eventModel: EnableNotificationsEventModel) {
        // Delegate response to basePresenter
        super.onViewEvent(eventModel)
        // Both accepting and declining lead to the same home route. Only the event type is
        // checked, so the accept flag is ignored here.
        when(eventModel) {
            is EnableNotificationsEventModel.NotificationSelected -> navigate("home/home")
        }
    }
}
