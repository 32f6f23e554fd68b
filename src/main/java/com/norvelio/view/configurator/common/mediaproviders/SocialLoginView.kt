/*
 * Drives a social sign-in screen that connects a Facebook or Google Photos account and reports
 * each outcome as a MediaProvidersEventModel through publishEvent. setButtonForLoginToSocial sets
 * the screen up for one provider and wires the login button, which either runs the Facebook SDK
 * login through callbackManager or launches the Google sign-in intent on the host activity. Google
 * results come back through onActivityResultTrigger under GOOGLE_AUTH_REQUEST_CODE, while Facebook
 * results reach the registered FacebookCallback only once the host forwards its activity results
 * into callbackManager. The embedded WebView, set up in init, sends every navigation through
 * checkUrl, which spots the success redirect and the two provider login paths.
 */
package com.norvelio.view.configurator.common.mediaproviders

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.android.material.button.MaterialButton
import com.jakewharton.rxbinding3.view.clicks
import com.norvelio.core.log.Logger
import com.norvelio.core.media.MediaProvider
import com.norvelio.presentation.configurator.common.mediaproviders.MediaProvidersEventModel
import com.norvelio.presentation.profile.social.ConnectToSocialExtraDataModel
import com.norvelio.presentation.profile.social.ConnectToSocialModel
import com.norvelio.view.LollipopFixWebView
import com.norvelio.view.R
import com.norvelio.view.auth.sociallogin.CustomWebViewClient
import com.norvelio.view.common.BaseView
import java.util.Arrays
import java.util.Date

class SocialLoginView(rootView: ViewGroup, var activity: MediaProvidersActivity) : BaseView<Unit, MediaProvidersEventModel>(getLayout(), rootView) {
    private val askToLoginLayout: View = this.rootView.findViewById(R.id.askToLoginLayout)
    private val loginButton: MaterialButton = this.rootView.findViewById(R.id.btnSocialLogin)
    private val socialLogoButton: ImageView = this.rootView.findViewById(R.id.social_logo)
    private val socialGoogleImage: ImageView = this.rootView.findViewById(R.id.image_google_big)
    private val socialFacebookImage: ImageView = this.rootView.findViewById(R.id.image_facebook_big)
    private var mConstraintLayout: ConstraintLayout = this.rootView.findViewById(R.id.socialContainer)

    /**
     * Created on first access; both Facebook login paths register their callbacks against this
     * same instance.
     */
    val callbackManager: CallbackManager by lazy { CallbackManager.Factory.create() }
    /**
     * Has no initializer because the init block at the end assigns it; that block runs after every
     * property initializer above it, so webview is already found by then.
     */
    private var mGoogleSignInClient: GoogleSignInClient

    private val webview: LollipopFixWebView = this.rootView.findViewById(R.id.webView)
    /**
     * Both shouldOverrideUrlLoading overloads delegate to checkUrl and invert its answer: a false
     * from checkUrl becomes true, which tells the WebView the app has taken over the navigation
     * and it must not load the page.
     */
    private fun getClient() = object : CustomWebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return !checkUrl(uri)
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            return !checkUrl(uri)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }
    }

    // Returns true when the WebView may load the url itself.
    private fun checkUrl(uri: Uri): Boolean {
        Logger.logDebugMessage("login checkUrl $uri")
        // The branches are checked in order. A url holding the success redirect publishes
        // SocialLoginCompleted and hides the WebView. A Google path is handed to an external
        // viewer. Both then fall through to return false, so the WebView loads neither. A Facebook
        // path returns loginWithFacebookSdk's result, and every other url returns true and loads
        // normally.
        when {
            // The match is a substring test, so the redirect counts wherever it appears in the
            // url, including inside a query parameter.
            uri.toString().contains(getRedirectUri()) -> {
                publishEvent(MediaProvidersEventModel.SocialLoginCompleted)
                webview.visibility = View.GONE
            }
            uri.toString().contains("/login/googlephotosi/") -> {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                context.startActivity(intent)
            }
            uri.toString().contains("/login/facebookphotosi/") -> {
                // The !! throws a NullPointerException when the Facebook login url carries no next
                // parameter.
                val nextParameter = uri.getQueryParameter("next")!!
                return loginWithFacebookSdk(uri, nextParameter)
            }
            else -> {
                return true
            }
        }
        return false
    }

    /**
     * Registers the callback first, then picks a request. With no current token it asks for email
     * and user_photos. With a token that lacks user_photos it asks for user_photos alone. With a
     * token that already has it, the token is used at once and no SDK dialog appears.
     */
    fun facebookSigniInAndRequestPermission() {
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        getFacebookTokenAndCompleteSignIn(loginResult.accessToken)
                    }

                    override fun onCancel() {
                        webview.destroy()
                    }

                    override fun onError(exception: FacebookException) {
                        exception.printStackTrace()
                    }
                })
        val accessToken = AccessToken.getCurrentAccessToken()
        if (accessToken == null) {
            // The cast throws a ClassCastException if the view's context is not an Activity.
            LoginManager.getInstance().logInWithReadPermissions(context as Activity, listOf("email", "user_photos"))
        } else {
            if (!checkUserPhotosPermission()) {
                LoginManager.getInstance().logInWithReadPermissions(context as Activity, Arrays.asList("user_photos"))
            } else {
                getFacebookTokenAndCompleteSignIn(accessToken)
            }
        }
    }

    /**
     * A null or empty token publishes nothing, so the caller then gets no completion event.
     */
    private fun getFacebookTokenAndCompleteSignIn(accessToken: AccessToken) {
        Logger.logDebugMessage("login auth FB $accessToken")
        val token = accessToken.token
        if (!TextUtils.isEmpty(token)) {
            publishEvent(MediaProvidersEventModel.FacebookLoginCompleted(token!!))
        }
    }

    /**
     * Gives false when there is no current token, and otherwise checks the granted permission set
     * for user_photos.
     */
    fun checkUserPhotosPermission(): Boolean = (AccessToken.getCurrentAccessToken() != null
            && AccessToken.getCurrentAccessToken().permissions.contains("user_photos"))

    /**
     * Always returns false, so checkUrl keeps the WebView off the Facebook login page while the
     * SDK dialog handles the login instead.
     */
    private fun loginWithFacebookSdk(uri: Uri, nextParameter: String): Boolean {
        Logger.logDebugMessage("FB social loginWithFacebookSdk ")
        LoginManager.getInstance().registerCallback(callbackManager,
                object : FacebookCallback<LoginResult> {
                    override fun onSuccess(loginResult: LoginResult) {
                        Logger.logDebugMessage("login auth FB ${loginResult.accessToken}")
                        val expires = loginResult.accessToken.expires.time
                        // Gives the seconds left before expiry, truncated by integer division; a
                        // token expiring 3,600,500 ms from now gives 3600.
                        val expirationDate = ((expires - Date().time) / 1000)

                        uri?.let {
                            Uri.Builder()
                                    .scheme(it.scheme)
                                    .authority(uri.host)
                                    .appendPath("complete")
                                    .appendPath("facebookphotosi")
                                    .appendQueryParameter("fbtoken", loginResult.accessToken.token)
                                    .appendQueryParameter("expires", expirationDate.toString())
                                    .appendQueryParameter("next", nextParameter)
                                    .build()
                        }

                        Logger.logDebugMessage("login ConnectToSocialLogin $loginResult")
                        webview.visibility = View.GONE
                        // Sends the token and the Facebook user id under the provider keyword
                        // facebookphotosi.
                        publishEvent(MediaProvidersEventModel.ConnectToSocialLogin(
                                ConnectToSocialModel(
                                        ConnectToSocialExtraDataModel(loginResult.accessToken.token, null, null, loginResult.accessToken.userId),
                                        "facebookphotosi",
                                        loginResult.accessToken.userId)))
                    }

                    override fun onCancel() {
                        webview.visibility = View.GONE
                    }

                    override fun onError(exception: FacebookException) {
                        exception.printStackTrace()
                    }
                })
        LoginManager
                .getInstance()
                .logInWithReadPermissions(context as Activity, listOf("email", "user_photos"))
        return false
    }

    private fun getRedirectUri() = Uri.Builder()
            .scheme(context.getString(R.string.printup_scheme))
            .authority(context.getString(R.string.redirect_host_social_success))
            .build()
            .toString()

    /**
     * Changes only the login prompt layout; the WebView and the provider images keep their state.
     */
    fun setVisibilityMainContainer(visibility: Int) {
        this.askToLoginLayout.visibility = visibility
    }

    /**
     * For FACEBOOK the Google image becomes INVISIBLE, so it still takes up layout space. For
     * GPHOTO the Facebook image becomes GONE. Any other provider leaves the images and logo as
     * they are, but still gets the button text and the hidden WebView.
     */
    fun setButtonForLoginToSocial(mediaProvider: MediaProvider) {
        when (mediaProvider) {
            MediaProvider.FACEBOOK -> {
                socialGoogleImage.visibility = View.INVISIBLE
                socialFacebookImage.visibility = View.VISIBLE
                socialLogoButton.background = context.resources.getDrawable(R.drawable.ic_facebook_f_logo)
            }
            MediaProvider.GPHOTO -> {
                socialGoogleImage.visibility = View.VISIBLE
                socialFacebookImage.visibility = View.GONE
                socialLogoButton.background = context.resources.getDrawable(R.drawable.ic_logo_google_flower)
            }
            else -> {
            }
        }
        // The provider label fills the placeholder in the connect-button string resource.
        loginButton.text = String.format(context.getString(R.string.media_provider_connect_button_txt), mediaProvider.label)
        webview.visibility = View.GONE

        // Each call adds a new click subscription to the disposables, so after two calls one click
        // starts the login twice.
        val disposable = this.loginButton.clicks().subscribe({
            // Only an exact keyword match with FACEBOOK takes the Facebook path; every other
            // provider launches Google sign-in.
            if (mediaProvider.keyword.equals(MediaProvider.FACEBOOK.keyword)) {
                facebookSigniInAndRequestPermission()
            } else {
                val signInIntent = mGoogleSignInClient.signInIntent
                activity.startActivityForResult(signInIntent, GOOGLE_AUTH_REQUEST_CODE)
            }
        }, {
            error(it)
        })
        addToDisposable(disposable)
    }

    /**
     * Only the Google request code is handled here. Other codes pass only through the base class
     * call, which runs first.
     */
    override fun onActivityResultTrigger(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResultTrigger(requestCode, resultCode, data)
        when (requestCode) {
            GOOGLE_AUTH_REQUEST_CODE -> {
                // The !! throws if the legacy API gives back no result for the intent.
                val result = Auth.GoogleSignInApi.getSignInResultFromIntent(data)!!
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                // Success is decided by the task, but the account is read from the legacy result.
                // The server auth code exists only because init requested it, and an empty code
                // publishes nothing.
                if (task.isSuccessful) {
                    val account = result.signInAccount
                    val token = account!!.serverAuthCode
                    Log.d("test", "serverAuthCode received : ${!TextUtils.isEmpty(token)}")
                    Log.d("test", "idToken received : ${account.idToken != null}")
                    if (!TextUtils.isEmpty(token)) {
                        publishEvent(MediaProvidersEventModel.GoogleLoginCompleted(token!!))
                    }
                }
            }

        }
    }

    /**
     * The presentation model is Unit, so there is no state to render.
     */
    override fun updateView(presentationModel: Unit) {

    }

    companion object {
        /**
         * Must differ from any other request code the host activity passes into
         * onActivityResultTrigger, or that result would be read as a Google sign-in.
         */
        private const val GOOGLE_AUTH_REQUEST_CODE: Int = 10_000
        fun getLayout(): Int = R.layout.view_social_login
    }

    init {
        webview.webViewClient = getClient()
        webview.settings.useWideViewPort = true
        webview.settings.builtInZoomControls = false
        webview.settings.displayZoomControls = false
        // The WebView's client, wide viewport, hidden zoom controls and JavaScript are set here,
        // before any page is loaded.
        webview.settings.javaScriptEnabled = true

        // Asks for the read-only Photos library scope, plus a server auth code with forced
        // refresh-token issue (the true argument) and an ID token, both for the same server client
        // id.
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(Scope("https://www.googleapis.com/auth/photoslibrary.readonly"))
                .requestServerAuthCode("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com", true)
                .requestIdToken("YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build()

        // Uses the root view's context, which may differ from the activity field used to start the
        // sign-in intent.
        mGoogleSignInClient = GoogleSignIn.getClient(rootView.context, gso)

    }
}
