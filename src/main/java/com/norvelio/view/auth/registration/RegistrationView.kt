/*
 * Validates a three-field sign-up form and turns it into events: a RegistrationAttempt carrying
 * the trimmed email, the raw password and a callback scheme, or Close from the toolbar.
 * subscribeObservables wires every listener. The view fields it touches are looked up lazily from
 * rootView, so it must run after the layout is inflated. Field errors are shown on the
 * TextInputLayouts and removed again when the user taps or focuses the matching field.
 */
package com.norvelio.view.auth.registration

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.presentation.auth.basiclogin.BasicLoginPresentationModel
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.view.R
import com.norvelio.view.Utility
import com.norvelio.view.common.BaseView

class RegistrationView(view: View) : BaseView<BasicLoginPresentationModel, LoginProvidersEventModel>(view) {

    /**
     * Each widget is resolved by findViewById on first access and then cached for the life of this
     * view.
     */
    private val toolbar: Toolbar by lazy { rootView.findViewById<Toolbar>(R.id.toolbar) }
    private val editEmail: EditText by lazy { rootView.findViewById<EditText>(R.id.editEmail) }
    private val editPassword: EditText by lazy { rootView.findViewById<EditText>(R.id.editPassword) }
    private val editConfirmPassword: EditText by lazy {
        rootView.findViewById<EditText>(R.id.editConfirmPassword)
    }
    private val btnLogin: Button by lazy { rootView.findViewById<Button>(R.id.btnLogin) }
    private val emailInputLayout: TextInputLayout by lazy {
        rootView.findViewById<TextInputLayout>(R.id.inputLayoutEmail)
    }
    private val passwordInputLayout: TextInputLayout by lazy {
        rootView.findViewById<TextInputLayout>(R.id.inputLayoutPassword)
    }
    private val inputConfirmPassword: TextInputLayout by lazy {
        rootView.findViewById<TextInputLayout>(R.id.inputConfirmPassword)
    }

    private var emailError: Boolean = false
    private var passwordError: Boolean = false

    companion object {
        fun getLayout(): Int {
            return R.layout.auth_view_registration_dialog
        }
    }

    override fun subscribeObservables() {

        // Clearing on click as well as on focus gain covers a field that already has focus, where
        // tapping it again fires no focus change.
        editEmail.setOnClickListener {
            clearError(emailInputLayout)
        }

        editEmail.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                clearError(emailInputLayout)
            }
        }

        editPassword.setOnClickListener {
            clearError(passwordInputLayout)
        }

        editPassword.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                clearError(passwordInputLayout)
            }
        }

        editConfirmPassword.setOnClickListener {
            clearError(inputConfirmPassword)
        }

        editConfirmPassword.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                clearError(inputConfirmPassword)
            }
        }

        subscribeSuccess(btnLogin.clicks()) {

            // All five checks are computed up front so that a failing submit can set or reset the
            // error on every field at once instead of stopping at the first problem.
            val isEmail = !TextUtils.isEmpty(editEmail.text.toString())
            val isValidEmail = Utility.Validation.isValidEmail(editEmail.text.toString())
            val isPassword = !TextUtils.isEmpty(editPassword.text.toString())
            val isConfirmPassword = !TextUtils.isEmpty(editConfirmPassword.text.toString())
            val isPwdMatched = editPassword.text.toString() == editConfirmPassword.text.toString()

            if (isEmail && isValidEmail && isPassword && isConfirmPassword && isPwdMatched) {
                requestRegistration()
            } else {

                // Email

                if (!isEmail) {
                    emailInputLayout.error = getString(R.string.signup_email_field_empty_error)
                } else {
                    // reset error
                    emailInputLayout.error = null
                }

                // This check only acts on non-empty text, so an empty email keeps the empty-field
                // message set above; for a non-empty invalid email it replaces the reset with the
                // invalid-email message.
                if (!isValidEmail && isEmail) {
                    emailInputLayout.error = getString(R.string.signup_invalid_email_error)
                } else if (isEmail && isValidEmail) {
                    // reset error
                    emailInputLayout.error = null
                }

                // Password
                if (!isPassword) {
                    passwordInputLayout.error = getString(R.string.signup_password_field_empty_error)
                } else {
                    // reset error
                    passwordInputLayout.error = null
                }

                if (!isConfirmPassword) {
                    inputConfirmPassword.error =
                        getString(R.string.signup_repeat_password_field_empty_error)
                } else {
                    // reset error
                    inputConfirmPassword.error = null
                }

                // Same ordering as for email: with password "abc" and an empty confirmation,
                // isConfirmPassword is false, so neither branch runs and the empty-field message
                // stays instead of the no-match one.
                if (!isPwdMatched && isConfirmPassword) {
                    inputConfirmPassword.error = getString(R.string.signup_repeat_password_no_match_error)
                } else if (isConfirmPassword && isPwdMatched) {
                    // reset error
                    inputConfirmPassword.error = null
                }
            }
        }

        // The Done action on the password field submits only when all three fields are filled and
        // the passwords match; unlike the button, it neither checks the email format nor shows any
        // errors.
        editPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (!TextUtils.isEmpty(editEmail.text.toString())
                    && !TextUtils.isEmpty(editPassword.text.toString())
                    && !TextUtils.isEmpty(editConfirmPassword.text.toString())
                    && editPassword.text.toString() == editConfirmPassword.text.toString()
                ) {
                    requestRegistration()
                }
            }
            // Returning true reports every editor action as handled, whatever id it carries.
            return@setOnEditorActionListener true
        }

        toolbar.setNavigationOnClickListener {
            publishEvent(LoginProvidersEventModel.Close)
        }
    }

    private fun clearError(inputLayout: TextInputLayout) {
        inputLayout.error = null
    }

    private fun requestRegistration() {
        // The email is trimmed before sending, while the checks above ran on the untrimmed text;
        // the password is sent exactly as typed.
        val email = editEmail.text.toString().trim()
        val password = editPassword.text.toString()
        // The scheme is the printup_scheme string resource followed by "://login".
        val scheme = rootView.context.getString(R.string.printup_scheme) + "://login"
        publishEvent(
            LoginProvidersEventModel.RegistrationAttempt(
                email,
                password,
                scheme
            )
        )
    }

    override fun updateView(presentationModel: BasicLoginPresentationModel) {
    }
}
