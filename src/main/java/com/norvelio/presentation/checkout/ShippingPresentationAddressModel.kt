/*
 * Holds optional address, contact, location and shop fields for display, and every field defaults
 * to null.
 */
package com.norvelio.presentation.checkout

/**
 * As a data class, equals and hashCode use all eighteen properties, and copy can replace any of
 * them.
 */
data class ShippingPresentationAddressModel(
        val id: String? = null,
        val country: String? = null,
        val street: String? = null,
        val flat: String? = null,
        val zipCode: String? = null,
        val city: String? = null,
        val area: String? = null,
        val shopCode: String? = null,
        val distance: Int? = null,
        val official: Boolean? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val shopType: String? = null,
        val name: String? = null,
        val surname: String? = null,
        val email: String? = null,
        val number: String? = null,
        val paymentTypes: List<String>? = null
)
