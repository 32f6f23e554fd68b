/*
 * One icon-and-text entry for a more-info item list; both fields default to empty.
 */
package com.norvelio.data.catalog.datamodel

data class CatalogProductMoreInfoItemDataModel(
        val icon: String = "",
        val text: String = ""
)
