/*
 * Immutable value holding optional cart-header fields for an upsert. Every field is nullable, but
 * only billingAddressId and paymentType default to null, so every other argument must be passed
 * explicitly, even as null.
 */
package com.norvelio.presentation.common

/**
 * As a data class, equals and copy cover all eighteen fields, so two models are equal only when
 * every value matches.
 */
data class UpsertCartHeaderPresentationModel(
        val billingAddressId: String? = null,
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
        val paymentType: String? = null)
