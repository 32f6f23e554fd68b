/*
 * Holds a billing address as immutable values; all nine fields are non-null strings and must be
 * supplied.
 */
package com.norvelio.remote.accounts.remotemodel

data class BillingAddressRemoteModel(
    val area: String,
    val city: String,
    val company: String,
    val country: String,
    val name: String,
    val number: String,
    val street: String,
    val surname: String,
    val zipCode: String
) {
}
