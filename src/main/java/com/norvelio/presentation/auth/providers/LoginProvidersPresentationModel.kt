/*
 * Sealed root type for the login-providers view's presentation state.
 */
package com.norvelio.presentation.auth.providers

sealed class LoginProvidersPresentationModel
