/*
 * Defines every state an auth store can report, as a sealed hierarchy so a when over AuthState
 * must cover each case; only ErrorState and LoadingState also carry the shared error and loading
 * marker interfaces.
 */
package com.norvelio.domain.auth

import com.norvelio.core.configurator.ProductType
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.common.ErrorStateInterface
import com.norvelio.domain.common.LoadingStateInterface
import com.norvelio.domain.common.StateInterface

sealed class AuthState : StateInterface {
    object Ready : AuthState()

    data class ErrorState(override val error: Throwable) : AuthState(), ErrorStateInterface

    /**
     * These login failures hold a Throwable but don't implement ErrorStateInterface, so code
     * matching on that interface won't catch them.
     */
    data class LoginErrorState(val error: Throwable) : AuthState()
    data class GenericLoginErrorState(val error: Throwable) : AuthState()

    object LoadingState: AuthState(), LoadingStateInterface
    /**
     * Only flowContext and userId are required; hasPersonalize defaults to true.
     */
    data class LoginCompleted(
        val flowContext: AuthFlowContext,
        val auto: Boolean = false,
        val userId: String,
        val email: String? = null,
        val name: String? = null,
        val hasPersonalize: Boolean = true,
        val productType: ProductType? = null) : AuthState()
    data class LogoutCompleted(val userId: String?) : AuthState()

    object FlowReset : AuthState()
    data class FlowContextUpdated(val flowContext: AuthFlowContext) : AuthState()
    object UserLogged : AuthState()
    object UserNotLogged : AuthState()
}
