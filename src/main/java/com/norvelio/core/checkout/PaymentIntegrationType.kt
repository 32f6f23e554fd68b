package com.norvelio.core.checkout

/**
 * Maps integration kinds to codes; getByValue throws NoSuchElementException for unknown codes.
 */
enum class PaymentIntegrationType(val value: String) {
    SDK("sdk"),
    WEB("web");

    companion object {
        fun getByValue(value: String) = values().first { it.value == value }
    }
}
