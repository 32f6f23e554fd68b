/*
 * Describes one choice in a lookup step: its names, position, image, price data, and fields about
 * the next step and any leaf product. Every field is nullable and defaults to null.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class DynamicConfigurationLookupDataItemRemoteModel(
        val id: String? = null,
        val name: String? = null,
        val alternativeName: String? = null,
        val position: Int? = null,
        val imageUrl: String? = null,
        val currencyCode: String? = null,
        val price: Double? = null,
        val formattedPrice: String? = null,
        val isPriceStartingFrom: Boolean? = null,
        val nextLookupStepHaveOneChoice: Boolean? = null,
        val nextLookupStepChoicesNumber: Int? = null,
        val nextLookupStepId: Int? = null,
        val isLeaf: Boolean? = null,
        val leafProductId: String? = null
)
