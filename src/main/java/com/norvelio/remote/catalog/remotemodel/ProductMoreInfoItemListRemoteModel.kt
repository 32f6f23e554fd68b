/*
 * Pairs an icon with text; omitted arguments default to empty strings.
 */
package com.norvelio.remote.catalog.remotemodel

data class ProductMoreInfoItemListRemoteModel(
    val icon: String = "",
    val text: String = ""
)
