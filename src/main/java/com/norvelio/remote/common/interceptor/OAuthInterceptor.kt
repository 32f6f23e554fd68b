package com.norvelio.remote.common.interceptor

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The token server wants the app itself authenticated: its client credentials go as HTTP Basic.
 */
class OAuthInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .header("Authorization", Credentials.basic(CLIENT_ID, CLIENT_SECRET))
                .header("Accept", "application/json")
                .build()
        )

    private companion object {
        const val CLIENT_ID = "YOUR_AUTH_CLIENT_ID"
        const val CLIENT_SECRET = "YOUR_AUTH_CLIENT_SECRET"
    }
}
