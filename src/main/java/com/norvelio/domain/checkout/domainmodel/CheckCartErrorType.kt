/*
 * Cart check failures, each carrying a string value equal to its name.
 */
package com.norvelio.domain.checkout.domainmodel

enum class CheckCartErrorType(val value: String) {
    EMPTY_SHIPPING_CARRIER("EMPTY_SHIPPING_CARRIER"),
    INVALID_USER_CONFIGURATION("INVALID_USER_CONFIGURATION")
}
