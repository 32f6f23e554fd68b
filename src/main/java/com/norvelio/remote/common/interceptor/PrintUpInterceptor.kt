/*
 * Adds a fixed set of client headers to every request: JSON accept and content types, gzip, UTF-8,
 * device language, time zone id, GMT offset, user agent and software code.
 */
package com.norvelio.remote.common.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale
import java.util.TimeZone

class PrintUpInterceptor : Interceptor {

    /**
     * Read once at construction, so later changes to device settings are not seen.
     */
    private val timeZone: String        = TimeZone.getDefault().id
    /**
     * The raw offset is in milliseconds and ignores daylight saving, so UTC+2 gives 7200000 / 1000
     * = "7200" seconds.
     */
    private val offset: String          = (TimeZone.getDefault().rawOffset / 1000).toString()
    private var userAgent: String       = "PrintUP/11.4.1 (Software/PRINTUP_ANDROID; +http://www.vendor-site.example/"
    private val language: String        = Locale.getDefault().language

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Accept", "application/json")
                .addHeader("Accept-Language", language)
                .header("Accept-encoding", "gzip")
                .addHeader("TimeZone", timeZone)
                .addHeader("GMT", offset)
                .addHeader("Accept-Charset", "utf-8")
                .header("User-Agent", userAgent.also{userAgent="PrintUP/11.4.1 (Software/PRINTUP_ANDROID; +http://www.vendor-site.example/"})
                .addHeader("content-type", "application/json")
                .header("x-Software-Code", "PRINTUP_ANDROID")
            .build()
        )
}
