/*
 * Hosts the push-notification onboarding screen: it supplies PushNotificationsView and its layout,
 * builds the presenter from PresenterProvider with that view and the router, and changes Back so
 * it leaves the stack instead of returning to an earlier screen.
 */
package com.norvelio.view.onboarding.pushnotifications

import android.view.View
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsEventModel
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsPresenter
import com.norvelio.presentation.onboarding_old.pushnotifications.PushNotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class PushNotificationsActivity : BaseActivity<
        EmptyPresentationModel,
        PushNotificationsEventModel,
        PushNotificationsPresenter,
        PushNotificationsViewInterface>(false) {

    override fun getInternalLayoutId() = PushNotificationsView.layout

    override fun getActivityTitle() = R.string.onboarding_pushnotifications_activity_default_title

    override fun createView(rootView: View) = PushNotificationsView(rootView)

    override fun createPresenter() =
            PresenterProvider.getPushNotificationsPresenter(view, router)

    override fun onBackPressed() {
        // finishAffinity closes this activity and every activity below it with the same affinity,
        // so Back ends the onboarding flow before the default handling runs.
        finishAffinity()
        super.onBackPressed()
    }
}
