/*
 * Mutable profile holder; every field is a nullable var and may be absent.
 */
package com.norvelio.data.accounts.datamodel

/**
 * Changing a field changes hashCode, so don't mutate instances held in hash-based collections.
 */
data class ProfileDataModel(
    var authorizeBehaviorProfiling: Boolean?,
    var authorizeMarketingComunications: Boolean?,
    var canEditEmail: Boolean?,
    var country: String?,
    var email: String?,
    var gender: String?,
    var hasUsablePassword: Boolean?,
    var hashedPassword: String?,
    var isValid: Boolean?,
    var name: String?,
    var phone: String?,
    var selectedLanguage: String?,
    var surname: String?
)
