/*
 * Hosts the notification opt-in onboarding screen by giving BaseActivity a layout, a title, a view
 * and a presenter. The layout id comes from EnableNotificationsView's companion. createView wraps
 * the root view in that view class, and createPresenter passes the view and router to
 * PresenterProvider.
 */
package com.norvelio.view.onboarding.enablenotifications

import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsEventModel
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsPresenter
import com.norvelio.presentation.onboarding_old.enablenotifications.EnableNotificationsViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class EnableNotificationsActivity: BaseActivity<EmptyPresentationModel, EnableNotificationsEventModel, EnableNotificationsPresenter, EnableNotificationsViewInterface>(false) {
    /**
     * Read from the view's companion, so the activity and the view name one layout resource.
     */
    override fun getInternalLayoutId(): Int =
        EnableNotificationsView.layout

    override fun getActivityTitle(): Int =
        R.string.notification_news

    override fun createView(rootView: View) = EnableNotificationsView(rootView)

    /**
     * The view and router are properties inherited from BaseActivity, and the presenter comes from
     * PresenterProvider.
     */
    override fun createPresenter() = PresenterProvider.getEnableNotificationsPresenter(view, router)


}
