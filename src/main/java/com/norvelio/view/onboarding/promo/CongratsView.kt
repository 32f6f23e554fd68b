/*
 * Binds the congratulations layout and turns taps on its proceed and close buttons into events for
 * the presenter. Nothing is drawn from the model. Each click subscription is registered with the
 * base view's disposables.
 */
package com.norvelio.view.onboarding.promo

import android.view.View
import android.widget.ImageView

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.promo.CongratsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class CongratsView(rootView: View): BaseView<EmptyPresentationModel, EmptyEventModel>(rootView), CongratsViewInterface {
    companion object { fun getLayout() = R.layout.onboarding_view_promo_congrats }

    private val btnProceed = this.rootView.findViewById<MaterialButton>(R.id.btnProceed)
    private val btnClose = this.rootView.findViewById<ImageView>(R.id.btnClose)

    override fun updateView(presentationModel: EmptyPresentationModel) {}

    /**
     * super runs first, so the base subscriptions exist before these click streams are added.
     */
    override fun subscribeObservables() {
        super.subscribeObservables()
        // Proceed and close publish the same EmptyEventModel, so whoever receives the event cannot
        // tell which button was tapped.
        addToDisposable(btnProceed.clicks().subscribe({publishEvent(EmptyEventModel)}, {error(it)}))
        addToDisposable(btnClose.clicks().subscribe({publishEvent(EmptyEventModel)}, {error(it)}))
    }
}
