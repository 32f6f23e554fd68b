/*
 * Turns a successful Facebook SDK login into a backend login page shown in the view's web view.
 * The access token and its remaining lifetime in seconds go to the URI manager, and the URI it
 * builds is loaded into loginWebView.
 */
package com.norvelio.view.auth.providers

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.norvelio.core.log.Logger
import com.norvelio.view.auth.sociallogin.AuthUriManager
import java.util.Date

internal class FacebookLoginCallback(private val uriManager: AuthUriManager, private val view: ProvidersView) : FacebookCallback<LoginResult> {

    override fun onSuccess(loginResult: LoginResult) {
        val expires = loginResult.accessToken.expires
        Logger.logDebugMessage("login auth FB ${loginResult.accessToken}")
        // Milliseconds until expiry divided by 1000. For example, expiry 3,600,500 ms from now
        // gives 3600 after integer division. The result is negative if the token has already
        // expired.
        val diff = (expires.time - Date().time) / 1000

        val uri = uriManager.getFacebookLoginSuccessUri(view.context, loginResult.accessToken.token, diff.toString())

        Logger.logDebugMessage("FB login result uri built")
        view.loginWebView.loadUrl(uri.toString())
    }

    override fun onCancel() {
    }

    override fun onError(exception: FacebookException) {
        exception.printStackTrace()
    }
}
