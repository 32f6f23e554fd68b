/*
 * Shows the password recovery form. The action button stays enabled only while the typed email
 * passes Utility.Validation.isValidEmail, and a click publishes a recovery attempt with the
 * current text. The toolbar back arrow publishes Close, and each subscription goes to
 * addToDisposable.
 */
package com.norvelio.view.auth.basiclogin

import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.presentation.common.presentationmodel.EmptyPresentationModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView

class PasswordRecoverView(view: View) :
    BaseView<EmptyPresentationModel, LoginProvidersEventModel>(view) {

    private val toolbar by lazy { rootView.findViewById(R.id.toolbar) as Toolbar }
    private val editEmail by lazy { rootView.findViewById(R.id.editEmail) as EditText }
    /**
     * The recovery layout reuses the btnLogin id for its action button.
     */
    private val btnAction by lazy { rootView.findViewById(R.id.btnLogin) as Button }

    override fun subscribeObservables() {
        // textChanges emits the current text on subscribe, so the button state is set before any
        // typing.
        editEmail.textChanges()
            .map { it.toString() }
            .map { Utility.Validation.isValidEmail(it) }
            .subscribe({
                btnAction.isEnabled = it
            }, {error(it)}).let { addToDisposable(it) }

        btnAction.clicks().subscribe({
            // The email is read again on click rather than taken from the validation stream.
            val email = editEmail.text.toString()
            publishEvent(LoginProvidersEventModel.RecoverPasswordAttempt(email))
        }, {error(it)}).let { addToDisposable(it) }

        toolbar.setNavigationOnClickListener { publishEvent(LoginProvidersEventModel.Close) }
    }

    override fun updateView(presentationModel: EmptyPresentationModel) { }

    companion object {
        val layout = R.layout.auth_view_password_recover
    }
}
