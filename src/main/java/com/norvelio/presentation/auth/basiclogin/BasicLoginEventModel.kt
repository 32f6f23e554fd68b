/*
 * Sealed hierarchy of login events, so a when over it is exhaustive; LoginAttempt, its only
 * subclass, carries a username and password.
 */
package com.norvelio.presentation.auth.basiclogin

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class BasicLoginEventModel : BaseEventModel() {
    data class LoginAttempt(val username : String, val password: String) : BasicLoginEventModel()
}
