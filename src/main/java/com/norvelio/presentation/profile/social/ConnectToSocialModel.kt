/*
 * Bundles a provider, a uid and the token extra data for a social account connection.
 */
package com.norvelio.presentation.profile.social

data class ConnectToSocialModel(
        val extraData: ConnectToSocialExtraDataModel,
        val provider: String,
        val uid: String
)
