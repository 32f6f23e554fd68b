/*
 * Holds a delivery time, which may be absent, together with a required shipping type.
 */
package com.norvelio.remote.carts.remotemodel

data class DeliveryDateRemoteModel(
    val deliveryTime: String?,
    val shippingType: String
)
