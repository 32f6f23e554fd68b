/*
 * Hosts the login-provider screen by plugging a ProvidersView and a presenter from
 * PresenterProvider into BaseActivity. Results from other screens go first to the view's
 * callbackManager, redirect intents carrying a code reach the presenter as a Google login, and
 * every resume asks the presenter to check the logged user.
 */
package com.norvelio.view.auth.providers

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.auth.providers.LoginProviderViewInterface
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.presentation.auth.providers.LoginProvidersPresentationModel
import com.norvelio.presentation.auth.providers.LoginProvidersPresenter
import com.norvelio.presentation.common.PresenterProvider
import com.norvelio.view.R
import com.norvelio.view.common.activity.BaseActivity

class ProvidersActivity: BaseActivity<LoginProvidersPresentationModel, LoginProvidersEventModel, LoginProvidersPresenter, LoginProviderViewInterface>(false) {

    override fun getInternalLayoutId() = ProvidersView.layout

    override fun getActivityTitle() = R.string.auth_providers_activity_default_title

    override fun createView(rootView: View) = ProvidersView(rootView, supportFragmentManager)

    override fun createPresenter() = PresenterProvider.getProvidersPresenter(view, router)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        (view as ProvidersView).callbackManager?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val uri = intent.data
        // Only a data URI with a code query parameter acts, so a query of code=abc passes abc, and
        // any other intent is ignored.
        uri?.getQueryParameter("code")?.let {
            presenter.onGoogleLoginCompleted(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged per creation, so a recreated activity logs again.
        EventLogger.logEvent(LogEvent.UserLoginProviders)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, not just the first.
        presenter.checkLoggedUser()
    }
}
