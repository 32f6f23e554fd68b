/*
 * Contract for supplying the id of the current cart as a string.
 */
package com.norvelio.core.common

interface ApplicationContextProviderInterface {
    fun getCurrentCartId(): String
}
