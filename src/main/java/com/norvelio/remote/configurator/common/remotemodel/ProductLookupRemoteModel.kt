/*
 * Data holder for a product's id, names and previews.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class ProductLookupRemoteModel (
    val id: String,
    val name: String,
    val alternativeName: String? = "",
    val previews: List<ProductPreviewRemoteModel>
)
