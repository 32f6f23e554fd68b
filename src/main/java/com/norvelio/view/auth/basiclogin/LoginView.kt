/*
 * Shows the email and password login form and turns user input into LoginProvidersEventModel
 * events. subscribeObservables wires the text, click and keyboard listeners and hands each Rx
 * subscription to addToDisposable. The login button and the keyboard Done action both go through
 * requestLogin. Toolbar navigation and the forgot-password link publish their own events.
 * updateView ignores the presentation model.
 */
package com.norvelio.view.auth.basiclogin

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.core.log.Logger
import com.norvelio.presentation.auth.basiclogin.BasicLoginPresentationModel
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class LoginView(view: View) : BaseView<BasicLoginPresentationModel, LoginProvidersEventModel>(view) {

    /**
     * Each widget is looked up on first access, so rootView must already hold this layout by then;
     * a missing id or a wrong widget type throws at that point.
     */
    private val toolbar by lazy { rootView.findViewById(R.id.toolbar) as Toolbar }
    private val editEmail by lazy { rootView.findViewById(R.id.editEmail) as EditText }
    private val editPassword by lazy { rootView.findViewById(R.id.editPassword) as EditText }
    private val btnLogin by lazy { rootView.findViewById(R.id.btnLogin) as Button }
    private val emailInputLayout by lazy { rootView.findViewById(R.id.inputLayoutEmail) as TextInputLayout }
    private val passwordInputLayout by lazy { rootView.findViewById(R.id.inputLayoutPassword) as TextInputLayout }
    private val txtForgotPassword by lazy { rootView.findViewById(R.id.txtForgotPassword) as TextView }

    override fun updateView(presentationModel: BasicLoginPresentationModel) {
    }

    override fun error(errorMessage: String) {
        super.error(errorMessage)
    }

    override fun subscribeObservables() {
        // Login is enabled only with a valid email and a non-empty password
        Observable.combineLatest<String, String, Boolean>(
            editEmail.textChanges().map { it.toString() },
            editPassword.textChanges().map { it.toString() },
            BiFunction { email, pass -> Utility.Validation.isValidEmail(email) && pass != "" })
            .subscribe({
                // combineLatest emits only after both fields have emitted, and textChanges gives
                // the current text on subscribe, so the button state is set straight away. For
                // example, a password of "" gives false whatever the email is.
                btnLogin.isEnabled = it
            }, {
                Logger.logDebugMessage("login dialog edit event " + it)
                error(it)
            }).let { addToDisposable(it) }

        btnLogin.clicks().subscribe({

            requestLogin()

        }, {
            Logger.logDebugMessage("login dialog login event " + it)
            error(it)
        }).let { addToDisposable(it) }

        toolbar.setNavigationOnClickListener { publishEvent(LoginProvidersEventModel.CloseLogin) }

        // The listener returns true for every action, so the keyboard's default handling never
        // runs. Only Done triggers a login, and this path does not check btnLogin.isEnabled.
        editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                requestLogin()
            }
            return@setOnEditorActionListener true
        }

        txtForgotPassword.clicks().subscribe({
            publishEvent(LoginProvidersEventModel.OpenRecoverPassword)
        }, { error(it) }).let { addToDisposable(it) }
    }

    /**
     * Reads both fields when it is called rather than using the validated stream values, so the
     * event carries whatever text is present at that moment.
     */
    private fun requestLogin() {
        val email = editEmail.text.toString()
        val pass = editPassword.text.toString()
        publishEvent(LoginProvidersEventModel.LoginAttempt(email, pass))
    }

    companion object {
        val layout = R.layout.auth_view_login_dialog
    }
}
