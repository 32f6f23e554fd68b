/*
 * Remote model of one shipment tracking URL; unlike the presentation model, it is non-null.
 */
package com.norvelio.remote.orders.remotemodel

data class OrderShippingTrackingRemoteModel(
    val url: String
)
