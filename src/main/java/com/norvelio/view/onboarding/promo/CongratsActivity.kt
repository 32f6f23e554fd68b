/*
 * Hosts the congratulations promo screen. It takes its layout and title from CongratsView, builds
 * that view with the toolbar hidden, and gets its presenter from PresenterProvider with the view
 * and router. Back closes the whole task affinity instead of returning to an earlier screen.
 */
package com.norvelio.view.onboarding.promo

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.eventmodel.EmptyEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.promo.CongratsPresenter
import com.norvelio.presentation.onboarding_old.promo.CongratsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class CongratsActivity : BaseActivity<EmptyPresentationModel, EmptyEventModel, CongratsPresenter, CongratsViewInterface>() {
    override fun getInternalLayoutId(): Int = CongratsView.getLayout()
    override fun getActivityTitle(): Int = R.string.onboarding_congrats_default_activity_title
    override fun createView(rootView: View): CongratsViewInterface {
        // The toolbar is hidden here, while the view is being created, rather than in onCreate as
        // in LoginGiftActivity.
        hideToolBar()
        return CongratsView(rootView)
    }
    override fun createPresenter(): CongratsPresenter = PresenterProvider.getCongratsPresenter(view, router)

    override fun onBackPressed() {
        finishAffinity()
        super.onBackPressed()
    }
}
