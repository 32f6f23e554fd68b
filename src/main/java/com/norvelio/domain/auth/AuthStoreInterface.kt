/*
 * Declares the commands of a store typed to AuthState; every method returns Unit, so any outcome
 * must reach callers some other way, such as through states.
 */
package com.norvelio.domain.auth

import com.norvelio.core.log.LogEvent
import com.norvelio.domain.auth.domainmodel.AuthFlowContext
import com.norvelio.domain.common.StoreInterface

interface AuthStoreInterface : StoreInterface<AuthState> {
    fun login(username: String, password: String)
    fun login(loginType: LogEvent.LoginType, authCode: String)
    fun autologin(username: String, password: String)
    fun logout()
    fun updateFlowContext(flowContext: AuthFlowContext)
    fun checkUserLogged()
}
