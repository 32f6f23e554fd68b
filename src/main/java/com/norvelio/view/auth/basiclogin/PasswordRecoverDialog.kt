/*
 * Hosts PasswordRecoverView in a full-screen bottom sheet dialog with its own style, and logs each
 * creation as an analytics event.
 */
package com.norvelio.view.auth.basiclogin

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.view.R
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class PasswordRecoverDialog :
    FullScreenBaseBottomSheetDialog<LoginProvidersEventModel, EmptyPresentationModel, PasswordRecoverView>() {
    init {
        // setStyle has to run before the dialog is built, which is why it is called in the
        // constructor.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Norvelio_AuthDialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs again when the fragment is recreated, so a single dialog can log this
        // event more than once.
        EventLogger.logEvent(LogEvent.CreatedForgotPasswordView(LogEvent.LoginType.EMAIL))
    }

    override fun createInnerView(rootView: View) = PasswordRecoverView(rootView)

    override fun getInnerViewLayout() = PasswordRecoverView.layout

    override fun getCloseEvent(): LoginProvidersEventModel = LoginProvidersEventModel.Close
}
