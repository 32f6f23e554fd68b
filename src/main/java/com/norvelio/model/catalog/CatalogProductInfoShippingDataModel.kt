/*
 * Groups shipping details under the country they belong to.
 */
package com.norvelio.model.catalog

data class CatalogProductInfoShippingDataModel(
    val country: String? = null,
    val data: List<CatalogProductInfoShippingDataDetailsModel>? = null
)
