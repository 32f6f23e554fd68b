/*
 * Holds the single endpoint string nested inside InvalidSocialLoginRemoteModel.
 */
package com.norvelio.remote.socialdata.remotemodel

data class InvalidSocialLoginExtraDetailRemoteModel(
    val auth_endpoint: String,
)
