/*
 * Kinds of registration page; the view is bound with an ArrayList of these.
 */
package com.norvelio.presentation.auth.registration

sealed class RegistrationPagePresentationModel {

    object Name : RegistrationPagePresentationModel()
    data class Address(val country: String, val area: String? = null) : RegistrationPagePresentationModel()
    data class PrivacySettings(val accepted: Boolean) : RegistrationPagePresentationModel()

}
