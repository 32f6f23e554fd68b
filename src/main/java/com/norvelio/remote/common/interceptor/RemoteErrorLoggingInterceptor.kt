/*
 * Reports failed HTTP calls to the app logger and passes responses and exceptions through. Two
 * cases end in logRequest: non-2xx responses not matched by an Ignore entry, and exceptions from
 * calls that were not canceled. logRequest moves an id-like path segment into its own tag and
 * attaches status, query and any plaintext request or response body.
 */
package com.norvelio.remote.common.interceptor

import android.util.Log
import com.norvelio.core.log.Logger
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import java.io.EOFException
import java.nio.charset.Charset
import java.util.regex.Pattern

class RemoteErrorLoggingInterceptor : Interceptor {

    companion object {
        private val UTF8                    = Charset.forName("UTF-8")

        /**
         * A buffer counts as text when its first 16 code points, taken from at most 64 bytes, hold
         * no control characters other than whitespace; an empty buffer counts as text.
         */
        internal fun isPlaintext(buffer: Buffer): Boolean {
            try {
                val prefix = Buffer()
                val byteCount = if (buffer.size < 64L) buffer.size else 64L
                buffer.copyTo(prefix, 0, byteCount)
                // Inspect at most the first 16 code points.
                for (i in 0 until 16) {
                    if (prefix.exhausted()) {
                        break
                    }
                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint)
                        && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                return true
            } catch (_: EOFException) {
                // Truncated UTF-8 sequence.
                return false
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request             = chain.request()

        return try {
            val response        = chain.proceed(request)

            // isSuccessful covers 2xx. An Ignore entry must match path, method and status code
            // together to suppress logging.
            if(!response.isSuccessful&&errorsToIgnore.any {ignore->
                    request.url.encodedPath == ignore.uri && request.method == ignore.method && response.code == ignore.errorCode
                }.not()) {
                logError(request, response)
            }

            response
        } catch (ex: Exception) {
            // Canceled calls are not reported, but every exception is rethrown.
            if (!chain.call().isCanceled()) {
                logException(request, ex)
            }

            throw ex
        }
    }

    private val errorsToIgnore = mutableListOf<Ignore>()

    /**
     * The request is logged in finally, so a failure while reading the response body still
     * produces a report.
     */
    private fun logError(request: Request, response: Response) {
        val tags            = mutableMapOf<String, String>()
        val extras          = mutableMapOf<String, String>()

        val errorCode       = response.code.toString()
        tags["http.log.errorcode"] = errorCode

        val errorMessage    = response.message
        extras["http.log.errormessage"] = errorMessage

        try {
            response.body?.let { responseBody ->
                val cType = responseBody.contentType()
                val charset: Charset = cType?.charset(UTF8) ?: UTF8

                val source = responseBody.source()
                // Buffers the whole body without consuming it; reading a clone keeps the caller's
                // body intact.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer

                if (isPlaintext(buffer)) {
                    val copy = buffer.clone()
                    extras["http.log.responseBody"] = copy.readString(charset)
                }
            }
        } catch (ex: java.lang.Exception) {
            Log.e("NETWORK", ex.message, ex)
        } finally {
            logRequest(request, tags, extras)
        }
    }

    /**
     * The stack trace is cut to five frames and stored as one list string.
     */
    private fun logException(request: Request, ex: Exception) {
        val tags            = mutableMapOf<String, String>()
        val extras          = mutableMapOf<String, String>()

        ex.message?.let{ extras["http.log.exception"] = it }
        extras["http.log.stacktrace"] = ex.stackTrace.take(5).toString()
        ex.cause?.let{ extras["http.log.cause"] = it.message.toString() }

        logRequest(request, tags, extras)
    }

    /**
     * The first segment matching a GUID-like or 3+ digit pattern becomes the guid tag. The
     * endpoint keeps only what precedes that segment, and the rest becomes the path tag.
     */
    private fun logRequest(request: Request, tags: MutableMap<String, String>, extras: MutableMap<String, String>) {
        var endpoint = request.url.encodedPath
        val patterns = listOf("[({]?[a-zA-Z0-9]{8}[-]?([a-zA-Z0-9]{4}[-]?){3}[a-zA-Z0-9]{12}[})]?",//guid
            "(\\d{3,})"//simple number
        )
        val patternsMatchers =
            patterns.map { Pattern.compile(it) }
        val mathingPatternResult = request.url.encodedPathSegments
            .flatMap { path -> patternsMatchers.map { it.matcher(path) } }

        // Segments are scanned in order, with the GUID pattern tried before the number pattern.
        // group() works because firstOrNull returns the matcher whose find() succeeded.
        val matchedGuid = mathingPatternResult.firstOrNull { it.find() }?.group()
        val pathSegments = request.url.encodedPathSegments
        // Prefer the whole path segment that contains the match.
        val foundGuid =
            if (matchedGuid != null && !pathSegments.contains(matchedGuid)) {
                pathSegments.firstOrNull { it.contains(matchedGuid) } ?: matchedGuid
            } else {
                matchedGuid
            }

        if (foundGuid != null) {
            tags["http.log.guid"] = foundGuid
            val guidIndex = endpoint.indexOf(foundGuid)
            // Example: for endpoint /orders/12345/items the index is 8, and 8 + 5 = 13 < 19, so
            // the path tag is /items and the endpoint becomes /orders/. A trailing id leaves no
            // path tag.
            if (foundGuid.length + guidIndex < endpoint.length) {
                tags["http.log.path"] = endpoint.substring(guidIndex + foundGuid.length)
            }
            endpoint = endpoint.substring(0, guidIndex)
        } else if (endpoint.contains("social-data/root/gphoto/photos/") && endpoint.length == 131) {
            endpoint = "/social-data/root/gphoto/photos/"
        } else if (endpoint.contains("social-data/root/gphoto/") && endpoint.length == 102) {
            endpoint = "/social-data/root/gphoto/"
        }

        request.url.encodedQuery?.let { queryParams ->
            extras["http.log.query"] = queryParams
        }

        // Failures reading the request body only go to logcat; the report is always sent.
        try {
            try {
                request.body?.let { body ->
                    val copy = Buffer()

                    val cType = body.contentType()
                    val charset: Charset = cType?.charset(UTF8) ?: UTF8
                    body.writeTo(copy)

                    if (isPlaintext(copy)) {
                        extras["http.log.requestBody"] = copy.readString(charset)
                    }
                }

            } catch (ex: java.lang.Exception) {
                Log.e("NETWORK", ex.message, ex)
            }
        } finally {
            tags["http.log.endpoint"] = endpoint
            tags["http.log.verb"] = request.method

            val message = "${request.method} $endpoint"
            // The message holds the verb and the trimmed endpoint, e.g. "GET /orders/".
            Logger.logError(Throwable("NETWORK - $message"), tags, extras)
        }
    }

    /**
     * An Ignore is compared with the encoded path, the method and the response status code.
     */
    data class Ignore(val uri: String, val method: String? = null, val errorCode: Int? = null)
}
