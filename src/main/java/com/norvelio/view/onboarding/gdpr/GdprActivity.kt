/*
 * Hosts the GDPR consent onboarding screen by giving BaseActivity GdprView's layout, a default
 * title, the view and a presenter from PresenterProvider. Back navigation is overridden so that
 * leaving this screen finishes the stacked activities of the task instead of stepping back.
 */
package com.norvelio.view.onboarding.gdpr

import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.onboarding_old.gdpr.GdprEventModel
import com.norvelio.presentation.onboarding_old.gdpr.GdprPresentationModel
import com.norvelio.presentation.onboarding_old.gdpr.GdprPresenter
import com.norvelio.presentation.onboarding_old.gdpr.GdprViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class GdprActivity: BaseActivity<GdprPresentationModel, GdprEventModel, GdprPresenter, GdprViewInterface>(false) {

    override fun getInternalLayoutId(): Int =
        GdprView.layout

    override fun getActivityTitle(): Int =
        R.string.onboarding_gdpr_activity_default_title

    override fun createView(rootView: View) = GdprView(rootView)

    override fun createPresenter() = PresenterProvider.getGdprPresenter(view, router)

    override fun onBackPressed() {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity, so back exits from here instead of returning to an earlier step. The super
        // call then still runs the default back handling.
        finishAffinity()
        super.onBackPressed()
    }
}
