/*
 * Immutable value holding a shop's address, coordinates, contact details and optional attributes,
 * compared by content as a data class.
 */
package com.norvelio.domain.delivery.domainmodel

/**
 * isInspirationPoint defaults to false when omitted, but callers may still pass null explicitly.
 */
data class ShopAddressDomainModel(
    val area: String,
    val city: String,
    val country: String,
    val distance: Double?,
    val email: String?,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val phone: String?,
    val shopCode: String,
    val street: String,
    val zipCode: String,
    val shopType: String?,
    val paymentTypes: List<String>?,
    val isInspirationPoint: Boolean? = false
)
