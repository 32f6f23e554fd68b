/*
 * Defines the closed set of events the login-providers view can emit: parameterless singleton
 * objects for plain actions, and data classes carrying credentials, a social login type with its
 * auth code, or an activation URL. Because the class is sealed, a `when` over these events can be
 * exhaustive.
 */
package com.norvelio.presentation.auth.providers

import com.norvelio.core.log.LogEvent
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class LoginProvidersEventModel: BaseEventModel() {
    object Basic : LoginProvidersEventModel()
    object Register : LoginProvidersEventModel()
    object Close : LoginProvidersEventModel()
    object CloseLogin : LoginProvidersEventModel()
    object OpenRecoverPassword : LoginProvidersEventModel()

    data class LoginAttempt(
            val username: String,
            val password: String
    ) : LoginProvidersEventModel()
    /**
     * Carries the same fields as LoginAttempt but is a distinct type, so handlers can treat the
     * two cases separately.
     */
    data class AutoLoginAttempt(
            val username: String,
            val password: String
    ) : LoginProvidersEventModel()
    data class SocialLoginCompleted(
            val loginType: LogEvent.LoginType,
            val authCode: String
    ) : LoginProvidersEventModel()
    data class RegistrationAttempt(
            val username: String,
            val password: String,
            val postActivationUrl: String
    ) : LoginProvidersEventModel()

    data class RecoverPasswordAttempt(
            val username: String
    ) : LoginProvidersEventModel()
}
