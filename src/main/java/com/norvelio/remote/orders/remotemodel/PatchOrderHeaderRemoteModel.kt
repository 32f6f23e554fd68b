package com.norvelio.remote.orders.remotemodel

/**
 * A partial update of an order header: null fields are left out of the JSON and stay unchanged.
 */
data class PatchOrderHeaderRemoteModel(
    val shippingAddressId: Int?,
    val paymentMethodCode: String?,
    val note: String?,
    val backToCart: Boolean = false
)

/**
 * The answer to a header patch: the cart the order belongs to (or went back to) and where to pay.
 */
data class PatchedOrderHeaderRemoteModel(
    val cartId: String,
    val paymentUrl: String?
)
