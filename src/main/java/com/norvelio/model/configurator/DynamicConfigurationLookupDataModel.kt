/*
 * Data holder for one choice in a configuration step's lookup data, with every field optional.
 */
package com.norvelio.model.configurator

/**
 * Because each field defaults to null, any subset can be passed by name, and equality compares all
 * fourteen fields.
 */
data class DynamicConfigurationLookupDataModel(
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
