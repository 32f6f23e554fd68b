/*
 * Holds a product's extra-info section: a heading, optional HTML and optional item entries.
 */
package com.norvelio.data.catalog.datamodel

data class CatalogProductMoreInfoDataModel(
        val heading: String = "",
        val htmlContent: String? = null,
        val itemsList: List<CatalogProductMoreInfoItemDataModel>? = null
)
