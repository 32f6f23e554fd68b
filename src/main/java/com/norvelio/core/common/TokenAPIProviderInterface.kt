/*
 * Contract that returns a token string synchronously to its callers.
 */
package com.norvelio.core.common

interface TokenAPIProviderInterface {
    fun getToken(): String
}
