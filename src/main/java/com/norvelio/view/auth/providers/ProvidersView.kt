/*
 * Drives the sign-in provider screen and forwards every user choice to the presenter as events
 * through publishEvent. Facebook goes through the SDK's LoginManager, and its callback loads a
 * backend URL into loginWebView. Google opens an external ACTION_VIEW activity. Email login,
 * registration and password recovery each open a dialog fragment whose event stream is relayed.
 * The presenter answers through the notify methods and the loading property. Inside the web view,
 * a navigation to the configured redirect URI is intercepted and its "code" query parameter is
 * published as SocialLoginCompleted.
 */
package com.norvelio.view.auth.providers

import android.annotation.TargetApi
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.login.LoginManager
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.EventLogger
import com.norvelio.core.log.LogEvent
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.auth.providers.LoginProviderViewInterface
import com.norvelio.presentation.auth.providers.LoginProvidersEventModel
import com.norvelio.presentation.auth.providers.LoginProvidersPresentationModel
import com.norvelio.view.LollipopFixWebView
import com.norvelio.view.R
import com.norvelio.view.auth.basiclogin.LoginDialogFragment
import com.norvelio.view.auth.basiclogin.PasswordRecoverDialog
import com.norvelio.view.auth.basiclogin.PasswordRecoveredDialog
import com.norvelio.view.auth.registration.RegistrationDialogFragment
import com.norvelio.view.auth.sociallogin.AuthUriManager
import com.norvelio.view.auth.sociallogin.CustomWebViewClient
import com.norvelio.view.checkout.flow.CheckoutDialogsManager
import com.norvelio.view.common.BaseView

class ProvidersView(rootView: View, private val fragmentManger: FragmentManager) : BaseView<LoginProvidersPresentationModel, LoginProvidersEventModel>(rootView), LoginProviderViewInterface {

    /**
     * The email login dialog currently shown. showLoginForm replaces it with a new instance each
     * time, and the loading setter reads it.
     */
    private var loginFragment: LoginDialogFragment? = null
    private val btnFacebook: MaterialButton = rootView.findViewById(R.id.btnFacebook)
    private val btnGoogle: MaterialButton = rootView.findViewById(R.id.btnGoogle)
    private val btnLogin: MaterialButton = rootView.findViewById(R.id.btnEmail)
    private val btnRegister: MaterialButton = rootView.findViewById(R.id.btnNewAccount)
    private val btnClose: ImageView = rootView.findViewById(R.id.btnClose)
    /**
     * Internal so that FacebookLoginCallback can load its built URI here.
     */
    internal val loginWebView: LollipopFixWebView = rootView.findViewById(R.id.loginWebView)

    /**
     * The Facebook SDK only delivers login results to FacebookLoginCallback when activity results
     * are passed to this manager.
     */
    val callbackManager = CallbackManager.Factory.create()!!
    private val checkoutDialogsManager = CheckoutDialogsManager(fragmentManger, context)
    private var customWebViewClient: CustomWebViewClient? = null
    private var registrationFragment: RegistrationDialogFragment? = null

    init {
        btnFacebook.isEnabled = true
        btnFacebook.text = String.format(context.resources.getString(R.string.auth_providers_sign_with_generic), MediaProvider.FACEBOOK.label)

        btnGoogle.isEnabled = true
        btnGoogle.text = String.format(context.resources.getString(R.string.auth_providers_sign_with_generic), MediaProvider.GOOGLE.label)

        // loginFragment is still null here, so only the base view's loading state changes.
        super.loading = false
    }

    /**
     * Every click subscription is added to the view's disposables. setupWebView is called here, so
     * redirect URLs are intercepted only after this method has run.
     */
    override fun subscribeObservables() {
        addToDisposable(btnFacebook.clicks().subscribe({ authWithFacebook() }) { error(it) })
        addToDisposable(btnGoogle.clicks().subscribe({ authWithGoogle() }) { error(it) })
        addToDisposable(btnLogin.clicks().subscribe({ showLoginForm() }) { error(it) })
        addToDisposable(btnRegister.clicks().subscribe({ showRegistrationForm() }) { error(it) })
        addToDisposable(btnClose.clicks().subscribe({ publishEvent(LoginProvidersEventModel.Close) }) { error(it) })

        setupWebView()
    }

    /**
     * Builds a new dialog on each call. OpenRecoverPassword is handled locally by opening the
     * recovery dialog and is not forwarded. Every other dialog event goes to the presenter.
     */
    private fun showLoginForm() {
        EventLogger.logEvent(LogEvent.CreatedLoginView(LogEvent.LoginType.EMAIL))
        loginFragment = LoginDialogFragment()
        loginFragment!!.show(fragmentManger, "dialog_login")
        EventLogger.logEvent(LogEvent.UserLoginProviders)
        // Safe calls: if the dialog exposes no eventsObservable, nothing is subscribed and nothing
        // is added to the disposables.
        loginFragment?.eventsObservable?.subscribe({
            if (it is LoginProvidersEventModel.OpenRecoverPassword) {
                showRecoverPasswordForm()
            } else {
                Logger.logDebugMessage("login event $it")
                publishEvent(it)
            }

        }, {
            Logger.logDebugMessage("login error $it")
            error(it)
        })?.let { addToDisposable(it) }
    }

    /**
     * All registration dialog events are forwarded unfiltered. The !! throws if the dialog's
     * eventsObservable is null.
     */
    private fun showRegistrationForm() {

        registrationFragment = RegistrationDialogFragment()
        registrationFragment!!.show(fragmentManger, "dialog_registration")
        registrationFragment?.eventsObservable!!.subscribe(
                { publishEvent(it) },
                { error(it) }
        )
                .let { addToDisposable(it) }
    }

    private fun showRecoverPasswordForm() {
        val passwordRecoverDialog = PasswordRecoverDialog()
        passwordRecoverDialog.show(fragmentManger, "dialog_recover_password")
        // Only RecoverPasswordAttempt reaches the presenter; any other event from this dialog is
        // dropped.
        addToDisposable(passwordRecoverDialog.eventsObservable
                .subscribe({
                    if (it is LoginProvidersEventModel.RecoverPasswordAttempt) {
                        publishEvent(it)
                    }
                }, { error(it) }))
    }

    override fun notifyRegistrationCompleted(username: String, password: String) {
        closeRegistrationAndAutologin(username, password)
    }

    override fun notifyResetPasswordRequestCompleted() {
        PasswordRecoveredDialog().show(fragmentManger, "")
        EventLogger.logEvent(LogEvent.ForgotPasswordSuccess)
    }

    override fun notifyErrorLogin() {
        checkoutDialogsManager.showLoginErrorDialog(rootView.context.getString(R.string.login_wrong_credentials_error_text))
    }

    override fun notifyErrorGenericLogin() {
        checkoutDialogsManager.showLoginErrorDialog(rootView.context.getString(R.string.login_generic_error_text))
    }

    override fun notifyUserAlreadyRegistered() {
        // The passed lambda runs from the dialog. It dismisses registration and opens a fresh
        // email login dialog.
        checkoutDialogsManager.showLoginAutomaticallyDialog { this.closeRegistrationAndShowLogin() }
    }

    private fun closeRegistrationAndShowLogin() {
        registrationFragment?.dismiss()
        showLoginForm()
    }

    /**
     * The credentials just registered are sent straight back as an AutoLoginAttempt, so no login
     * form is shown.
     */
    private fun closeRegistrationAndAutologin(username: String, password: String) {
        registrationFragment?.dismiss()
        autoLogin(username, password)
    }

    private fun autoLogin(username: String, password: String) {
        Logger.logDebugMessage("login publish event LoginAttempt")
        publishEvent(LoginProvidersEventModel.AutoLoginAttempt(username, password))
    }

    /**
     * The value is mirrored into the login dialog's inner view only while that dialog is visible.
     * The base view's state is always updated.
     */
    override var loading: Boolean
        get() = super.loading
        set(value) {
            loginFragment?.let {
                if (it.isVisible) {
                    loginFragment?.innerView?.loading = value
                }
            }
            super.loading = value
        }

    /**
     * Both shouldOverrideUrlLoading overloads, the request-based one on API 24 and up and the
     * string-based one on older devices, negate checkUrl. A matching redirect therefore returns
     * true and the WebView does not load it. Any other URL returns false and loads normally.
     */
    private fun setupWebView() {
        customWebViewClient = object : CustomWebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return !checkUrl(request.url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                var urlString: Boolean? = null
                urlString = !checkUrl(Uri.parse(url))
                return urlString
            }

            override fun onPageStarted(view: WebView?, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onPageFinished(view: WebView?, url: String) {
                super.onPageFinished(view, url)
            }
        }
        with(loginWebView) {
            webViewClient = customWebViewClient!!
            visibility = View.VISIBLE
            settings.useWideViewPort = true
            settings.builtInZoomControls = false
            settings.displayZoomControls = false
            // JavaScript is on, and caching is turned off both for the app cache and for loads, so
            // every page is fetched again.
            settings.javaScriptEnabled = true
            settings.setAppCacheEnabled(false)
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
        }
    }

    private fun checkUrl(uri: Uri): Boolean {
        val uriManager = AuthUriManager(context)
        if (uriManager.getRedirectUri().scheme == uri.scheme) {
            // Throws if the configured redirect URI has no authority.
            if (uriManager.getRedirectUri().authority!!.equals(uri.authority, ignoreCase = true)) {
                uri.getQueryParameter("code")?.let { onSocialLoginSuccess(it) }
                return false
            }
        }
        return true
    }

    /**
     * No work is done here; this view changes only through the notify callbacks and loading.
     */
    override fun updateView(presentationModel: LoginProvidersPresentationModel) {

    }

    /**
     * Each tap registers a new FacebookLoginCallback on the shared LoginManager singleton. The
     * cast throws ClassCastException if this view's context is not an Activity.
     */
    private fun authWithFacebook() {
        EventLogger.logEvent(LogEvent.CreatedLoginView(LogEvent.LoginType.FB))
        Logger.logDebugMessage("login auth FB")
        val uriManager = AuthUriManager(context)
        LoginManager.getInstance().registerCallback(callbackManager, FacebookLoginCallback(uriManager, this))
        LoginManager.getInstance().logInWithReadPermissions(context as Activity, listOf("email", "user_photos"))
    }

    /**
     * A null current token yields false before permissions are read. Otherwise, the result is
     * whether "user_photos" was granted.
     */
    fun checkUserPhotosPermission(): Boolean {
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().permissions.contains("user_photos")
    }

    /**
     * Hands the Google login URI to whatever activity handles ACTION_VIEW, so this flow does not
     * use loginWebView.
     */
    private fun authWithGoogle() {
        EventLogger.logEvent(LogEvent.CreatedLoginView(LogEvent.LoginType.GOOGLE))
        val uriManager = AuthUriManager(context)
        val intent = Intent(Intent.ACTION_VIEW, uriManager.getGoogleLoginUri())
        ContextCompat.startActivity(context, intent, null)
    }

    /**
     * Every code caught by checkUrl is tagged with the FB login type, whichever provider issued
     * it.
     */
    private fun onSocialLoginSuccess(authCode: String) {
        Logger.logDebugMessage("auth code received")
        publishEvent(LoginProvidersEventModel.SocialLoginCompleted(LogEvent.LoginType.FB, authCode))
    }

    companion object {
        /**
         * The layout resource whose inflated root is expected to contain the views looked up
         * above.
         */
        val layout: Int
            get() = R.layout.auth_view_providers
    }
}
