/*
 * Pairs a provider name and uid with its token payload, passed to connectUserToSocial.
 */
package com.norvelio.domain.profile.domainmodel

data class ConnectToSocialModel(
    val extraData: ConnectToSocialExtraDataModel,
    val provider: String,
    val uid: String
)
