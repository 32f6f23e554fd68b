/*
 * Holds the access and refresh tokens, token type and expires_in count.
 */
package com.norvelio.remote.auth.remotemodel

data class AuthRemoteModel(
    val access_token: String,
    val refresh_token: String,
    val token_type: String,
    val expires_in: Int
)
