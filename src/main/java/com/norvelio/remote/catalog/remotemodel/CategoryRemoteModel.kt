/*
 * Holds one category's fields; every property has a default, so no-argument construction works.
 */
package com.norvelio.remote.catalog.remotemodel

data class CategoryRemoteModel(
    val basePrice: String = "",
    val catalog: String = "",
    val hasPromo: Boolean = false,
    val id: Int = -1,
    val image: String = "",
    val position: Int = -1,
    val title: String = ""
)
