package com.norvelio.remote.common.interceptor

import okhttp3.Request

/**
 * API calls that must go without the user's token: registering a new user and asking for a
 * password reset are made by someone who isn't signed in, and a token left from another session
 * must not go with them.
 */
object AuthBlackListFilter {

    private val blackList = listOf(
        "POST" to "/accounts/consumer-user-profile",
        "POST" to "/accounts/consumer-user-profile/send-reset-password-email"
    )

    fun shouldAuthenticateRequest(request: Request): Boolean =
        blackList.none { (method, path) ->
            request.method == method && request.url.encodedPath.trimEnd('/').endsWith(path)
        }
}
