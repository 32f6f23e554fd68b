package com.norvelio.core.checkout

/**
 * Maps platform kinds to codes, with a dash for UNKNOWN; an unmatched lookup throws.
 */
enum class PaymentPlatformType(val value: String) {
    ONLINE("ONLINE"),
    SHOP("SHOP"),
    UNKNOWN("-");

    companion object {
        fun getByValue(value: String) = values().first { it.value == value }
    }
}
