/*
 * Holds a shipping address as required strings plus an isValid flag stored as given.
 */
package com.norvelio.domain.checkout.domainmodel

data class ShippingAddressDomainModel(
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
