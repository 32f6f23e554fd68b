/*
 * Token details for connecting a social account; only token_type and expires may be null.
 */
package com.norvelio.presentation.profile.social

data class ConnectToSocialExtraDataModel(
    val access_token: String,
    val token_type: String?,
    val expires: String?,
    val id: String
)
