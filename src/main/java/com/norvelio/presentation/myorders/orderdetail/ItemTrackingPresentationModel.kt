package com.norvelio.presentation.myorders.orderdetail

/**
 * One shipment tracking link of an order; null when the shipper gave none.
 */
data class ItemTrackingPresentationModel(val url: String?)
