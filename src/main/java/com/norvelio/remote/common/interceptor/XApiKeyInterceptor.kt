/*
 * Adds the x-api-key header from the constructor value to each request that lacks one; a request
 * already carrying the header is sent unchanged.
 */
package com.norvelio.remote.common.interceptor

import okhttp3.Interceptor
import okhttp3.Response

class XApiKeyInterceptor(private val apiKey: String): Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            when {
                chain.request().header("x-api-key") == null ->
                    chain.request()
                        .newBuilder()
                        .addHeader("x-api-key", apiKey)
                        .build()
                else -> chain.request()
            }
        )

}
