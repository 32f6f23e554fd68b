/*
 * Carries the ten shipping-address fields of an order-address update, which the toData extension
 * copies positionally into UpdateOrderAddressDataModel.
 */
package com.norvelio.domain.myorders.domainmodel

/**
 * Every field is a non-null String with no default, so a caller must supply all ten and cannot
 * pass null for any of them.
 */
data class UpdateOrderAddressDomainModel(val shippingAddressAdditionalInfo: String,
                                         val shippingAddressArea: String,
                                         val shippingAddressCity: String,
                                         val shippingAddressCountry: String,
                                         val shippingAddressFirstName: String,
                                         val shippingAddressLastName: String,
                                         val shippingAddressNumber: String,
                                         val shippingAddressPhone: String,
                                         val shippingAddressStreet: String,
                                         val shippingAddressZipCode: String)
