/*
 * Shows the push-notification onboarding screen and turns its two buttons into events. Accept and
 * decline clicks are observed through RxBinding and published as Accept or Decline event models.
 * The screen has no data to show.
 */
package com.norvelio.view.onboarding.pushnotifications

import android.view.View
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsEventModel
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class PushNotificationsView(rootView: View) :
        BaseView<EmptyPresentationModel, PushNotificationsEventModel>(rootView),
        PushNotificationsViewInterface {

    private val btnAccept: MaterialButton = rootView.findViewById(R.id.btnAccept)
    private val btnDecline: MaterialButton = rootView.findViewById(R.id.btnDecline)

    override fun subscribeObservables() {
        super.subscribeObservables()

        // Each subscription is registered with addToDisposable, and a stream error is passed to
        // error rather than dropped.
        addToDisposable(btnAccept.clicks()
                .subscribe({ publishEvent(PushNotificationsEventModel.Accept) }, {
                    error(it)
                }))

        addToDisposable(btnDecline.clicks()
                .subscribe({ publishEvent(PushNotificationsEventModel.Decline) }, {
                    error(it)
                }))
    }

    /**
     * EmptyPresentationModel carries no fields, so there is nothing to draw.
     */
    override fun updateView(presentationModel: EmptyPresentationModel) {
        // Empty
    }

    /**
     * Exposing the layout statically lets the activity return it from getInternalLayoutId before
     * any view instance exists.
     */
    companion object {
        val layout: Int
            get() = R.layout.onboarding_view_push_notifications
    }
}
