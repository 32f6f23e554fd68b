/*
 * Holds one shop's address, contact details and coordinates as immutable values with value
 * equality.
 */
package com.norvelio.remote.consumeraddresses.remotemodel

/**
 * distance and phone may be null, and paymentTypes stays null unless a list is passed, so readers
 * must handle its absence.
 */
data class ShopAddressRemoteModel(
    val area: String,
    val city: String,
    val country: String,
    val distance: Double?,
    val email: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val phone: String?,
    val shopCode: String,
    val street: String,
    val zipCode: String,
    val shopType: String?,
    val paymentTypes: List<String>? = null,
    val isInspirationPoint: Boolean
)
