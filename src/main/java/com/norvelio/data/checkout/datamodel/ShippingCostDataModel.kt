/*
 * Immutable value describing one shipping option, carrying its cost both as a number and as
 * preformatted text.
 */
package com.norvelio.data.checkout.datamodel

data class ShippingCostDataModel(
    val code: String,
    val cost: Double,
    val currencyCode: String,
    val description: String,
    val formattedCost: String,
    val name: String
)
