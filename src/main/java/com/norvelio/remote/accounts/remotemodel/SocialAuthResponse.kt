/*
 * Holds four required, non-null strings; extra_data is kept as a single String.
 */
package com.norvelio.remote.accounts.remotemodel

data class SocialAuthResponse(
    val id: String,
    val provider: String,
    val uid: String,
    val extra_data: String
)
