/*
 * Holds a user's profile as mutable nullable properties covering consent flags, email editing,
 * address parts, contact details, password state and language.
 */
package com.norvelio.domain.profile.domainmodel

/**
 * Most Booleans default to false and strings to null, but hasUsablePassword defaults to null.
 */
data class ProfileDomainModel(
    var authorizeBehaviorProfiling: Boolean? = false,
    var authorizeMarketingComunications: Boolean? = false,
    var canEditEmail: Boolean? = false,
    var area: String? = null,
    var street: String? = null,
    var number: String? = null,
    var city: String? = null,
    var country: String? = null,
    var email: String? = null,
    var gender: String? = null,
    var hasUsablePassword: Boolean? = null,
    var hashedPassword: String? = null,
    var isValid: Boolean? = false,
    var name: String? = null,
    var phone: String? = null,
    var selectedLanguage: String? = null,
    var surname: String? = null
)
