/*
 * Names a product plus optional quantity, page and item counts, and country.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class UpsertConfigurationRemoteModel(
    val productId: String,
    val quantity: Int?,
    val numberOfPages: Int?,
    val numberOfItems: Int?,
    val countryCode: String?
)
