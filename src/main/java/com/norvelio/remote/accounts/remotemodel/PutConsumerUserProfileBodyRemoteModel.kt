/*
 * Carries profile update values; every field is nullable but has no default, so each call must
 * pass all ten, even if null.
 */
package com.norvelio.remote.accounts.remotemodel

data class PutConsumerUserProfileBodyRemoteModel(
    val authorizeBehaviorProfiling: Boolean?,
    val authorizeMarketingComunications: Boolean?,
    val country: String?,
    val gender: String?,
    val hashedPassword: String?,
    val name: String?,
    val phone: String?,
    val selectedLanguage: String?,
    val surname: String?,
    val email: String?
)
