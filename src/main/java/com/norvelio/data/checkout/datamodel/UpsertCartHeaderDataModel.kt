/*
 * Immutable value holding cart header fields: billing and shipping address identifiers, the
 * shipping address spelled out field by field, plus currency, note, shipping type, shop, country
 * and payment platform.
 */
package com.norvelio.data.checkout.datamodel

import com.norvelio.core.checkout.PaymentPlatformType

/**
 * Every field defaults to null, so a caller can set only the fields it has through named
 * arguments, and data-class copy() changes chosen fields while keeping the rest.
 */
data class UpsertCartHeaderDataModel(
    val billingAddressId: String? = null,
    val currencyCode: String? = null,
    val note: String? = null,
    val shippingAddressArea: String? = null,
    val shippingAddressCity: String? = null,
    val shippingAddressCompanyName: String? = null,
    val shippingAddressCountry: String? = null,
    val shippingAddressEmail: String? = null,
    val shippingAddressFirstName: String? = null,
    val shippingAddressId: String? = null,
    val shippingAddressLastName: String? = null,
    val shippingAddressNumber: String? = null,
    val shippingAddressPhone: String? = null,
    val shippingAddressStreet: String? = null,
    val shippingAddressZipCode: String? = null,
    val shippingType: String? = null,
    val shopCode: String? = null,
    val paymentPlatformType: PaymentPlatformType? = null,
    val countryCode: String? = null
)
