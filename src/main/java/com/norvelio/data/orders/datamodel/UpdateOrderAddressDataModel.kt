/*
 * Holds a full shipping address for an order as ten non-null strings, so every field must be
 * given; as a data class it compares and copies by value.
 */
package com.norvelio.data.orders.datamodel

data class UpdateOrderAddressDataModel(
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
