/*
 * Carries the values for creating a consumer profile; only name and surname may be omitted,
 * defaulting to null.
 */
package com.norvelio.remote.accounts.remotemodel

data class CreateConsumerUserProfileBodyRemoteModel(
    val country: String,
    val email: String,
    val hashedPassword: String,
    val name: String? = null,
    val surname: String? = null,
    val selectedLanguage: String,
    val postActivationUrl: String
)
