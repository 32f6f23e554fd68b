/*
 * Reads each response body fully into memory and rebuilds the response from that string with the
 * same content type; a missing body throws.
 */
package com.norvelio.remote.common.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RawJsonInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val rawJson = response.body!!.string()

        return response.newBuilder()
            .body(rawJson.toResponseBody(response.body?.contentType())).build()
    }
}
