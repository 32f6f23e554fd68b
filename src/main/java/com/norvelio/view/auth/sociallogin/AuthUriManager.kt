package com.norvelio.view.auth.sociallogin

import android.content.Context
import android.net.Uri
import com.norvelio.view.R

/**
 * Addresses of the social sign-in on the token server (setting auth_base_url). Both logins end
 * in a redirect to getRedirectUri carrying a "code", which is exchanged for a token with the
 * authorization_code grant.
 */
class AuthUriManager(private val context: Context) {

    fun getRedirectUri(): Uri = Uri.parse("printup://loginsuccess/")

    /**
     * Opened outside the app; the provider's consent ends in the redirect.
     */
    fun getGoogleLoginUri(): Uri = authorizeUri(context, "google").build()

    /**
     * Hands a Facebook access token (and its lifetime in seconds) to the token server, which
     * answers with the redirect.
     */
    fun getFacebookLoginSuccessUri(context: Context, accessToken: String, expiresIn: String): Uri =
        authorizeUri(context, "facebook")
            .appendQueryParameter("access_token", accessToken)
            .appendQueryParameter("expires_in", expiresIn)
            .build()

    private fun authorizeUri(context: Context, provider: String): Uri.Builder =
        Uri.parse(context.getString(R.string.auth_base_url)).buildUpon()
            .appendEncodedPath("login/$provider")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("client_id", CLIENT_ID)
            .appendQueryParameter("redirect_uri", getRedirectUri().toString())

    companion object {
        // The client id that AuthRepository sends with the token requests.
        private const val CLIENT_ID = "YOUR_AUTH_CLIENT_ID"
    }
}
