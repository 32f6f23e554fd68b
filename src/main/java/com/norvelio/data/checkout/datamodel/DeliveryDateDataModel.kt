/*
 * One delivery option: a shipping type with an optional delivery time.
 */
package com.norvelio.data.checkout.datamodel

data class DeliveryDateDataModel(
        val deliveryTime: String?,
        val shippingType: String
)
