/*
 * Pairs a provider and uid with extraData, which is kept as a plain string.
 */
package com.norvelio.remote.accounts.remotemodel

data class ConnectoUserToSocialRemoteModel(
    val extraData: String,
    val provider: String,
    val uid: String
) {
}
