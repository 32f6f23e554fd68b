/*
 * Hosts the free-prints onboarding offer. Layout and title come from FreePrintsView, the presenter
 * is built by PresenterProvider from the view and router, and the base class is constructed with
 * false. Back ends the whole task affinity.
 */
package com.norvelio.view.onboarding.promo

import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.onboarding_old.promo.FreePrintsEventModel
import com.norvelio.presentation.onboarding_old.promo.FreePrintsPresentationModel
import com.norvelio.presentation.onboarding_old.promo.FreePrintsPresenter
import com.norvelio.presentation.onboarding_old.promo.FreePrintsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class FreePrintsActivity : BaseActivity<FreePrintsPresentationModel, FreePrintsEventModel, FreePrintsPresenter, FreePrintsViewInterface>(false) {
    override fun getInternalLayoutId(): Int = FreePrintsView.getLayout()
    override fun getActivityTitle(): Int = R.string.free_print_onboarding
    override fun createView(rootView: View): FreePrintsViewInterface = FreePrintsView(rootView)
    override fun createPresenter(): FreePrintsPresenter = PresenterProvider.getFreePrintsPresenter(view, router)

    /**
     * finishAffinity closes this activity and every activity below it in the task that shares its
     * affinity, so back leaves onboarding instead of revealing earlier steps. super still runs
     * afterwards.
     */
    override fun onBackPressed() {
        finishAffinity()
        super.onBackPressed()
    }
}
