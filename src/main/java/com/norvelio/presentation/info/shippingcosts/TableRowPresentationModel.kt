/*
 * Holds one table row's class text and two preformatted price strings.
 */
package com.norvelio.presentation.info.shippingcosts

data class TableRowPresentationModel(
    val classes: String,
    val formattedStartingPrice: String,
    val formattedShippingCost: String
)
