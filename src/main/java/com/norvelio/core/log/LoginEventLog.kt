/*
 * Event record holding the login type as a plain string.
 */
package com.norvelio.core.log

data class LoginEventLog(val loginType: String) : EventInterface
