/*
 * Holds one shipping option's price, icon, text and delivery date.
 */
package com.norvelio.model.catalog

data class CatalogProductInfoShippingDataDetailsModel(
    val shippingPrice: String? = null,
    val icon: String? = null,
    val text: String? = null,
    val deliveryDate: String? = null
)
