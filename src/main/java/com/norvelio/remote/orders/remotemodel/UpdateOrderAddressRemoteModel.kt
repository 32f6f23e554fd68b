/*
 * Carries the ten shipping address fields of an order address update, all as strings.
 */
package com.norvelio.remote.orders.remotemodel

/**
 * No field is nullable and none has a default, so callers must pass every value.
 */
data class UpdateOrderAddressRemoteModel (
        val shippingAddressAdditionalInfo: String,
        val shippingAddressArea: String,
        val shippingAddressCity: String,
        val shippingAddressCountry: String,
        val shippingAddressFirstName: String,
        val shippingAddressLastName: String,
        val shippingAddressNumber: String,
        val shippingAddressPhone: String,
        val shippingAddressStreet: String,
        val shippingAddressZipCode: String
)
