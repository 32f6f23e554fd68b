/*
 * Defines the closed set of authentication actions, all implementing ActionInterface. Data classes
 * carry payloads such as credentials, errors or a flow context; objects are payload-free
 * singletons, so a when over AuthAction can be exhaustive without an else branch.
 */
package com.norvelio.domain.auth

import com.norvelio.core.log.LogEvent
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.common.ActionInterface

sealed class AuthAction : ActionInterface {
    // Base Action
    data class RaiseError(val throwable: Throwable) : AuthAction()

    // Feature Action
    data class RaiseLoginError(val throwable: Throwable) : AuthAction()
    data class RaiseGenericLoginError(val throwable: Throwable) : AuthAction()
    data class Login(val username: String, val password: String, val auto: Boolean = false) : AuthAction()
    /**
     * Only loginType and userId are required; auto defaults to false, and email and name default
     * to null.
     */
    data class CompleteLogin(val loginType: LogEvent.LoginType, val auto: Boolean = false, val userId: String, val email: String? = null, val name: String? = null) : AuthAction()
    object Logout: AuthAction()
    object CompleteLogout: AuthAction()
    object CheckUserIsLogged : AuthAction()
    object NotifyNotLoggedUser : AuthAction()
    object NotifyLoggedUser : AuthAction()

    // Flow
    data class UpdateFlowContext(val flowContext: AuthFlowContext): AuthAction()
    data class LoginWithAuthCode(val loginType: LogEvent.LoginType, val authCode: String) : AuthAction()
}
