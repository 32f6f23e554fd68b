/*
 * Binds the free-prints layout and maps its two buttons to separate events: accept publishes
 * Accept and decline publishes Decline. updateView draws nothing from the presentation model, so
 * what the screen shows comes from the layout alone. Click subscriptions are added after the base
 * subscriptions.
 */
package com.norvelio.view.onboarding.promo

import android.view.View

import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.onboarding_old.promo.FreePrintsEventModel
import com.norvelio.presentation.onboarding_old.promo.FreePrintsPresentationModel
import com.norvelio.presentation.onboarding_old.promo.FreePrintsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.BaseView

class FreePrintsView(rootView: View): BaseView<FreePrintsPresentationModel, FreePrintsEventModel>(rootView), FreePrintsViewInterface {
    companion object { fun getLayout() = R.layout.onboarding_view_promo_freeprints }

    private val btnAccept = this.rootView.findViewById<MaterialButton>(R.id.btnAccept)
    private val btnDecline = this.rootView.findViewById<MaterialButton>(R.id.btnDecline)

    /**
     * Left empty, so changes to FreePrintsPresentationModel have no visible effect on this screen.
     */
    override fun updateView(presentationModel: FreePrintsPresentationModel) {
    }

    override fun subscribeObservables() {
        super.subscribeObservables()
        addToDisposable(btnAccept.clicks().subscribe({publishEvent(FreePrintsEventModel.Accept)}, {error(it)}))
        addToDisposable(btnDecline.clicks().subscribe({publishEvent(FreePrintsEventModel.Decline)}, {error(it)}))
    }
}
