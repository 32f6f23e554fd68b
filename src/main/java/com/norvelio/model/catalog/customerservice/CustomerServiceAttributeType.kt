/*
 * Holds the same keys as CustomerServiceAttributeKeysType, but its lookup never returns null.
 */
package com.norvelio.model.catalog.customerservice

enum class CustomerServiceAttributeType(val value: String) {

    USERID("user.id"), LASTORDERID("lastOrder.id"), LASTORDERNUMBER("lastOrder.number"),
    LASTORDERDATE("lastOrder.date"), NAME("user.name"), GUEST("guest"), NONE("none");

    companion object {
        /**
         * Ignores case, so "LASTORDER.ID" gives LASTORDERID; any unmatched string falls back to
         * NONE.
         */
        fun getByValue(value: String): CustomerServiceAttributeType {
            return values().find { it.value.equals(value, true) } ?: NONE
        }
    }
}
