/*
 * Hosts the login-gift promo screen. It builds LoginGiftView and its presenter, hides the toolbar
 * after creation, and asks the presenter for the current user when data loads. The view's methods
 * that hide the login button or show a gift count are there for the presenter to call. Back closes
 * the whole task affinity.
 */
package com.norvelio.view.onboarding.promo

import android.os.Bundle
import android.view.View

import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.presentation.onboarding_old.promo.LoginGiftEventModel
import com.norvelio.presentation.onboarding_old.promo.LoginGiftPresenter
import com.norvelio.presentation.onboarding_old.promo.LoginGiftViewInterface
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class LoginGiftActivity : BaseActivity<EmptyPresentationModel, LoginGiftEventModel, LoginGiftPresenter, LoginGiftViewInterface>() {
    override fun getInternalLayoutId(): Int = LoginGiftView.getLayout()
    override fun getActivityTitle(): Int = R.string.onboarding_logingift_default_activity_title
    override fun createView(rootView: View): LoginGiftViewInterface = LoginGiftView(rootView)
    override fun createPresenter(): LoginGiftPresenter = PresenterProvider.getLoginGiftPresenter(view, router)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is called only after super.onCreate has returned, so the base setup has finished
        // before the toolbar is hidden.
        hideToolBar()
    }

    override fun loadData() {
        super.loadData()
        // The base loading runs first. The user is then fetched again on every loadData call.
        presenter.fetchCurrentUser()
    }

    override fun onBackPressed() {
        finishAffinity()
        super.onBackPressed()
    }
}
