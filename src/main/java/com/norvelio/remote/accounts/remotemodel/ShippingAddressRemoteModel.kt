/*
 * Holds one shipping address as ten required non-null fields; isValid is stored as given, never
 * computed here.
 */
package com.norvelio.remote.accounts.remotemodel

data class ShippingAddressRemoteModel(
    val area: String,
    val city: String,
    val company: String,
    val country: String,
    val isValid: Boolean,
    val name: String,
    val number: String,
    val street: String,
    val surname: String,
    val zipCode: String
)
