/*
 * Describes a more-info section with an empty-default heading, plus optional HTML and icon items.
 */
package com.norvelio.remote.catalog.remotemodel

data class ProductMoreInfoRemoteModel(
    val heading: String = "",
    val htmlContent: String? = null,
    val iconItemsList: List<ProductMoreInfoItemListRemoteModel>? = null
)
