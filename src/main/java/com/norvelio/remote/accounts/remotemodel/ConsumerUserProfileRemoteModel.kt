/*
 * Carries consumer profile settings; every field is nullable and defaults to null, so callers may
 * pass any subset by name.
 */
package com.norvelio.remote.accounts.remotemodel

/**
 * Only the two password fields are var, so they can change after construction.
 */
data class ConsumerUserProfileRemoteModel(
    val authorizeBehaviorProfiling: Boolean? = null,
    val authorizeMarketingComunications: Boolean? = null,
    val canEditEmail: Boolean? = null,
    val country: String? = null,
    val email: String? = null,
    val gender: String? = null,
    var hasUsablePassword: Boolean? = null,
    var hashedPassword: String? = null,
    val isValid: Boolean? = null,
    val name: String? = null,
    val phone: String? = null,
    val selectedLanguage: String? = null,
    val surname: String? = null,
)
