package com.norvelio.remote.common.interceptor

import com.google.gson.Gson
import com.norvelio.core.common.TokenProviderInterface
import com.norvelio.remote.common.interceptor.datamodel.GphotoTokenResponse
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Puts the Google Photos access token on each call. Without one, or when a call comes back 401,
 * it gets a new one from Google's token endpoint (tokenUrl), with the stored refresh token or
 * else the server auth code of the Google sign-in, stores it through the token provider and
 * sends the call again. If no new token can be had, the 401 reaches the caller.
 */
class GphotoAuthInterceptor(
    private val tokenProvider: TokenProviderInterface,
    private val tokenUrl: String
) : Interceptor {

    private val tokenClient by lazy { OkHttpClient() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val accessToken = tokenProvider.getGphotoAccessToken().ifEmpty { refreshToken().orEmpty() }
        val response = chain.proceed(authorized(chain.request(), accessToken))
        if (response.code != 401) return response
        val newToken = refreshToken() ?: return response
        response.close()
        return chain.proceed(authorized(chain.request(), newToken))
    }

    private fun authorized(request: Request, token: String): Request =
        if (token.isEmpty()) request
        else request.newBuilder().header("Authorization", "Bearer $token").build()

    private fun refreshToken(): String? {
        val refreshToken = tokenProvider.getGphotoRefreshToken()
        val serverAuthCode = tokenProvider.getGoogleServerAuthCode()
        val form = FormBody.Builder()
            .add("client_id", CLIENT_ID)
            .add("client_secret", CLIENT_SECRET)
        when {
            refreshToken.isNotEmpty() ->
                form.add("grant_type", "refresh_token").add("refresh_token", refreshToken)
            !serverAuthCode.isNullOrEmpty() ->
                form.add("grant_type", "authorization_code").add("code", serverAuthCode).add("redirect_uri", "")
            else -> return null
        }
        tokenClient.newCall(Request.Builder().url(tokenUrl).post(form.build()).build()).execute().use { response ->
            if (!response.isSuccessful) return null
            val tokens = Gson().fromJson(response.body!!.string(), GphotoTokenResponse::class.java)
            val accessToken = tokens.access_token ?: return null
            tokenProvider.updateGoogleAccessToken(accessToken).blockingGet()
            tokens.refresh_token?.let { tokenProvider.updateGoogleRefreshToken(it).blockingGet() }
            return accessToken
        }
    }

    private companion object {
        const val CLIENT_ID = "YOUR_GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com"
        const val CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET"
    }
}
