/*
 * Describes one shipping option by code and optional name and description, with its cost both as a
 * number with currency code and as preformatted text.
 */
package com.norvelio.remote.carts.remotemodel

data class ShippingCostRemoteModel(
    val code: String,
    val cost: Double,
    val currencyCode: String,
    val description: String?,
    val formattedCost: String,
    val name: String?
)
