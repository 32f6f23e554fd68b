package com.norvelio.core.log

import java.util.Date

/**
 * Sealed, so a `when` expression over LogEvent must cover every subclass; adding an event breaks
 * such callers until they handle it.
 */
sealed class LogEvent {

    enum class LoginType(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google")
    }

    /**
     * Same values as LoginType but a separate type, so one cannot be passed where the other is
     * expected.
     */
    enum class RegistrationMethod(val value: String) {
        EMAIL("email"),
        FB("fb"),
        GOOGLE("google")
    }

    // PAYMENTS

    data class PaymentSuccess(val paymentType: String) : LogEvent()

    data class PaymentError(val paymentType: String, val errorMessage: String) : LogEvent()

    // REGISTRATION + LOGIN

    data class RegistrationCompleted(
            val userId: String?,
            val registrationMethod: RegistrationMethod
    ) : LogEvent()

    data class RegistrationError(
            val registrationMethod: RegistrationMethod,
            val errorMessage: String
    ) : LogEvent()

    data class LoginCompleted(val loginType: LoginType) : LogEvent()

    data class LoginError(val loginType: LoginType, val errorMessage: String) : LogEvent()

    data class ForgotPasswordError(val loginType: LoginType, val errorMessage: String) : LogEvent()

    /**
     * Field-less events are objects, so every use is one shared instance.
     */
    object CreatedRegistrationView : LogEvent()

    data class CreatedLoginView(val loginType: LoginType) : LogEvent()

    object UserLoginProviders : LogEvent()

    data class CreatedForgotPasswordView(val loginType: LoginType) : LogEvent()

    object ForgotPasswordSuccess : LogEvent()

    object AutologinSuccess : LogEvent()

    // NEW PROJECT

    data class ProjectCreated(val productViewID: String, val createdDate: Date) : LogEvent()

    data class ProjectConverted(val productViewID: String) : LogEvent()

    object ProjectSeeAll : LogEvent()

    object SavedProjectsView : LogEvent()

}
