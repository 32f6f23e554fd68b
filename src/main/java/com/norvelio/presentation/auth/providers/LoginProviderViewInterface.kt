/*
 * Declares the callbacks a login-providers view implements for login, registration and
 * password-reset outcomes, typed by its presentation and event models.
 */
package com.norvelio.presentation.auth.providers

import com.norvelio.presentation.common.ViewInterface

interface LoginProviderViewInterface : ViewInterface<LoginProvidersPresentationModel, LoginProvidersEventModel> {
    fun notifyErrorLogin()

    fun notifyErrorGenericLogin()

    fun notifyUserAlreadyRegistered()

    fun notifyRegistrationCompleted(username: String, password: String)

    fun notifyResetPasswordRequestCompleted()
}
