/*
 * Gathers the cart header values sent for an upsert: billing and shipping address ids, shipping
 * address details, note, and currency, shipping, payment, shop and country codes.
 */
package com.norvelio.remote.carts.remotemodel

/**
 * Every property is a nullable String, so any of them can be passed as null.
 */
data class UpsertCartHeaderRemoteModel(
    val billingAddressId: String?,
    val currencyCode: String?,
    val note: String?,
    val shippingAddressArea: String?,
    val shippingAddressCity: String?,
    val shippingAddressCompanyName: String?,
    val shippingAddressCountry: String?,
    val shippingAddressEmail: String?,
    val shippingAddressFirstName: String?,
    val shippingAddressId: String?,
    val shippingAddressLastName: String?,
    val shippingAddressNumber: String?,
    val shippingAddressPhone: String?,
    val shippingAddressStreet: String?,
    val shippingAddressZipCode: String?,
    val shippingType: String?,
    val shopCode: String?,
    val paymentType: String?,
    val countryCode: String?
)
