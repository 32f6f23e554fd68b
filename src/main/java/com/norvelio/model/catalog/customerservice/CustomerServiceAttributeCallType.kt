/*
 * Maps lowercase call-type codes to constants; getByValue matches case-sensitively and returns
 * null when no code matches.
 */
package com.norvelio.model.catalog.customerservice

enum class CustomerServiceAttributeCallType(val value: String) {

    LASTORDER("lastorder"), USER("user"), GUEST("guest"), NONE("none");

    companion object {
        fun getByValue(value: String): CustomerServiceAttributeCallType? =
            values().firstOrNull { it.value == value }
    }
}
