/*
 * Turns taps on the accept and reject buttons of the notification onboarding layout into
 * NotificationSelected events for the presenter. Both buttons are looked up from the root view
 * when the object is built. subscribeObservables then attaches a click stream to each button and
 * hands each subscription to addToDisposable. The presentation model carries no data, so
 * updateView does nothing.
 */
package com.norvelio.view.onboarding.enablenotifications

import android.view.View

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsEventModel
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

import io.reactivex.Observable

class EnableNotificationsView(rootView: View): BaseView<EmptyPresentationModel, EnableNotificationsEventModel>(rootView), EnableNotificationsViewInterface{

    companion object {
        val layout: Int
            get() = R.layout.onboarding_view_notification
    }

    /**
     * Both lookups run at construction, so the ids must be present in the layout the root view
     * holds.
     */
    private val btnAccept : MaterialButton = rootView.findViewById(R.id.btnConfirmNotification)
    private val btnReject : MaterialButton = rootView.findViewById(R.id.btnRejectNotification)


    override fun updateView(presentationModel: EmptyPresentationModel) {}

    override fun subscribeObservables(){
        // The base implementation runs first, and then the two button streams are added.
        super.subscribeObservables()
        // Accept publishes NotificationSelected(true), and an error from the click stream is
        // passed to error.
        val disposableA = btnAccept.clicks()
                .subscribe({
                    publishEvent(EnableNotificationsEventModel.NotificationSelected(true))
                },{
                    error(it)
                })
        // Registered with the base view so this subscription is held with the others it manages.
        addToDisposable(disposableA)

        val disposableR = btnReject.clicks()
                .subscribe({
                    // Reject publishes the same event with false, so the presenter tells the two
                    // choices apart only by this flag.
                    publishEvent(EnableNotificationsEventModel.NotificationSelected(false))
                },{
                    error(it)
                })
        addToDisposable(disposableR)
    }

    override fun notificationAuthSelected(): Observable<Boolean> =
        TODO("not implemented")
}
