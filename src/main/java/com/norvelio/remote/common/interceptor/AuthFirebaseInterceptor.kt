package com.norvelio.remote.common.interceptor

import com.norvelio.core.common.TokenAPIProviderInterface
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Cloud functions take the Firebase ID token of the (possibly anonymous) Firebase user.
 */
class AuthFirebaseInterceptor(private val tokenProvider: TokenAPIProviderInterface) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .header("Authorization", "Bearer ${tokenProvider.getToken()}")
                .build()
        )
}
