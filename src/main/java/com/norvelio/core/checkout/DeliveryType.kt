package com.norvelio.core.checkout

/**
 * Maps delivery options to string codes; a lookup returns null for an unknown code.
 */
enum class DeliveryType(val value: String) {
    HOME("MailOrder"),
    SHOP("PickUpStore"),
    EXPRESS("Express");

    companion object {
        fun getByValue(value: String): DeliveryType? = values().find { it.value == value }
    }
}
