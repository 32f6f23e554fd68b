/*
 * Token details carried as ConnectToSocialModel's extraData when linking a social account.
 */
package com.norvelio.data.accounts.datamodel

data class ConnectToSocialExtraDataModel(
    val access_token: String,
    val token_type: String?,
    val expires: String?,
    val id: String,
)
