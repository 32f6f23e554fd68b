/*
 * Holds social token fields where only token_type and expires may be null.
 */
package com.norvelio.remote.accounts.remotemodel

data class ConnectoUserToSocialExtraDataRemoteModel (
    val access_token: String,
    val token_type: String?,
    val expires: String?,
    val id: String
) {
}
