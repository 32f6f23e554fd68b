/*
 * Data bound to the shipping costs screen: a country label and its table rows.
 */
package com.norvelio.presentation.info.shippingcosts

data class ShippingCostsPresentationModel(
    val country: String,
    val tableRows: List<TableRowPresentationModel>
)
