/*
 * Contract for storing the Google auth code and tokens, where each update returns a Single, and
 * for reading them and a cached token back synchronously.
 */
package com.norvelio.core.common

import io.reactivex.Single

interface TokenProviderInterface {

    fun updateGoogleServerAuthCode(serverAuthCode: String): Single<Unit>
    fun updateGoogleAccessToken(accessToken: String): Single<Unit>
    fun updateGoogleRefreshToken(refreshToken: String): Single<Unit>

    fun getCachedToken(): String
    fun getGoogleServerAuthCode(): String
    fun getGphotoAccessToken(): String
    fun getGphotoRefreshToken(): String
}
