/*
 * Pairs a product view ID with a dynamic configuration ID; step fields default to null.
 */
package com.norvelio.model.configurator

data class ProductSelectionDomainModel(
    val productViewID: Int?,
    val dynamicConfigurationID: Int?,
    val stepSequenceIndex: Int? = null,
    val stepCode: String? = null,
)
