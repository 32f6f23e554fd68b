package com.norvelio.remote.common.interceptor

import com.norvelio.core.common.TokenProviderInterface
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Puts the signed-in user's token on API calls, unless shouldAuthenticate refuses the request or
 * no user is signed in (empty token).
 */
class AuthInterceptor(
    private val tokenProvider: TokenProviderInterface,
    private val shouldAuthenticate: (Request) -> Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val token = if (shouldAuthenticate(request)) tokenProvider.getCachedToken() else ""
        return chain.proceed(
            if (token.isEmpty()) request
            else request.newBuilder().header("Authorization", "Bearer $token").build()
        )
    }
}
