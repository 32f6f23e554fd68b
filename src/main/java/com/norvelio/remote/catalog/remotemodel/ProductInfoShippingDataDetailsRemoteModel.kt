/*
 * Holds one shipping option's price, icon, text and delivery date, each optional.
 */
package com.norvelio.remote.catalog.remotemodel

data class ProductInfoShippingDataDetailsRemoteModel(
    val shippingPrice: String? = null,
    val icon: String? = null,
    val text: String? = null,
    val deliveryDate: String? = null
)
