/*
 * Social token payload: access_token and id are required, token_type and expires may be null.
 */
package com.norvelio.domain.profile.domainmodel

data class ConnectToSocialExtraDataModel (
    val access_token: String,
    val token_type: String?,
    val expires: String?,
    val id: String
)
