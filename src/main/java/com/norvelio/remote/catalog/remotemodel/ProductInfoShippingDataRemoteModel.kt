/*
 * Groups a list of shipping detail entries under a country; both may be null.
 */
package com.norvelio.remote.catalog.remotemodel

data class ProductInfoShippingDataRemoteModel(
    val country: String? = null,
    val data: List<ProductInfoShippingDataDetailsRemoteModel>? = null
)
