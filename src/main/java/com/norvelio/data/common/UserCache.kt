/*
 * Holds a process-wide token and server auth code; invalidate clears only the token.
 */
package com.norvelio.data.common

object UserCache {

    var token: String? = null
    var serverAuthCode: String? = null

    fun invalidate() {
        token = null
    }

}
