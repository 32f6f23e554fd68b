/*
 * Request passed to connectUserToSocial: provider, uid and token extras.
 */
package com.norvelio.data.accounts.datamodel

data class ConnectToSocialModel(
    val extraData: ConnectToSocialExtraDataModel,
    val provider: String,
    val uid: String
)
