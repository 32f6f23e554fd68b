/*
 * Hosts the registration form in a full-screen bottom-sheet dialog. It applies the auth dialog
 * style and logs a creation event. It also gives the base class the inner view, that view's layout
 * resource and the close event, all typed to the login-providers event model and the basic-login
 * presentation model.
 */
package com.norvelio.view.auth.registration

import android.os.Bundle
import android.view.View
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.auth.basiclogin.BasicLoginPresentationModel
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.view.R
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class RegistrationDialogFragment :
    FullScreenBaseBottomSheetDialog<LoginProvidersEventModel, BasicLoginPresentationModel, RegistrationView>() {

    init {
        // The style is set in init so that it is in place before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.Norvelio_AuthDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventLogger.logEvent(LogEvent.CreatedRegistrationView)
    }

    override fun createInnerView(rootView: View): RegistrationView {
        return RegistrationView(rootView)
    }

    override fun getInnerViewLayout(): Int {
        return RegistrationView.getLayout()
    }

    override fun getCloseEvent(): LoginProvidersEventModel {
        return LoginProvidersEventModel.Close
    }
}
