/*
 * Immutable record of the inputs a registration needs, from credentials to language and redirect
 * URL.
 */
package com.norvelio.data.accounts.datamodel

/**
 * Only name and surname default to null and may be omitted; every other argument must be supplied.
 */
data class UserRegistrationDataModel(val email: String,
                                     val password: String,
                                     val country: String,
                                     val name: String? = null,
                                     val surname: String? = null,
                                     val selectedLanguage: String,
                                     val postActivationUrl: String)
