/*
 * Hosts LoginView in a full-screen bottom sheet dialog by supplying the view, its layout and the
 * event sent on close.
 */
package com.norvelio.view.auth.basiclogin

import android.view.View
import com.norvelio.presentation.auth.basiclogin.BasicLoginPresentationModel
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.view.auth.FullScreenBaseBottomSheetDialog

class LoginDialogFragment :
    FullScreenBaseBottomSheetDialog<LoginProvidersEventModel, BasicLoginPresentationModel, LoginView>() {

    override fun createInnerView(rootView: View) = LoginView(rootView)

    override fun getInnerViewLayout() = LoginView.layout

    /**
     * Sends CloseLogin, the same event that LoginView's toolbar back arrow publishes.
     */
    override fun getCloseEvent(): LoginProvidersEventModel = LoginProvidersEventModel.CloseLogin
}
