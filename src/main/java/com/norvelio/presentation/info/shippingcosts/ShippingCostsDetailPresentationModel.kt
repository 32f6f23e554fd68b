package com.norvelio.presentation.info.shippingcosts

/**
 * The key names the delivery type ("PickupStore", "MailOrder"), which picks the detail's icon.
 */
data class ShippingCostsDetailPresentationModel(val key: String, val title: String, val text: String)
