package com.norvelio.core.checkout

/**
 * Maps payment methods to string codes; getByValue throws NoSuchElementException unless a code
 * matches exactly, including case.
 */
enum class PaymentMethod(val value: String) {
    PAYPAL("paypal"),
    CREDIT_CARD("credit-card"),
    SATISPAY("satispay"),
    IN_SHOP("IN_SHOP"),
    NATIVE("app-native");

    companion object {
        fun getByValue(value: String) = values().first { it.value == value }
    }
}
