/*
 * Maps dotted attribute keys, such as "lastOrder.id", to constants, with GUEST and NONE as plain
 * keys.
 */
package com.norvelio.model.catalog.customerservice

enum class CustomerServiceAttributeKeysType(val value: String) {

    USERID("user.id"), LASTORDERID("lastOrder.id"), LASTORDERNUMBER("lastOrder.number"),
    LASTORDERDATE("lastOrder.date"), NAME("user.name"), GUEST("guest"), NONE("none");

    companion object {
        /**
         * Exact, case-sensitive match, so "LastOrder.id" or any unknown key returns null.
         */
        fun getByValue(value: String): CustomerServiceAttributeKeysType? =
            values().firstOrNull { it.value == value }
    }
}
