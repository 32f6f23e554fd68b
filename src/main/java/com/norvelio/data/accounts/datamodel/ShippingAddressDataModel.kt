/*
 * Immutable shipping address value; all ten fields are non-null, and number and zipCode are kept
 * as strings.
 */
package com.norvelio.data.accounts.datamodel

data class ShippingAddressDataModel(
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
