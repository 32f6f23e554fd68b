/*
 * Holds the currency, country code and amount as strings, with a client secret that may be null.
 */
package com.norvelio.model.payment

data class GooglePayPaymentModel(
    val clientSecret: String?,
    val currency: String,
    val countryCode: String,
    val amount: String,
)
