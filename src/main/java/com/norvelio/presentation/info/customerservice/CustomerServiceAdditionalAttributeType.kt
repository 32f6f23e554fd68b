/*
 * Enumerates the additional customer-service attribute kinds, including a NONE value.
 */
package com.norvelio.presentation.info.customerservice

enum class CustomerServiceAdditionalAttributeType {
    USERID,
    LASTORDER,
    NONE
}
