/*
 * Data holder for a product's limits, price, format, paper and layout settings; every field after
 * datasheets is nullable, so readers must handle missing values.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class ProductRemoteModel(
    val id: String,
    val querystringFilters: String,
    val datasheets: List<String>,
    val maxConfigurableProducts: Int?,
    val maxImages: Int?,
    val minConfigurableProducts: Int?,
    val minImages: Int?,
    val publicUnitFormattedPrice: String?,
    val publicUnitPrice: Float?,
    val format: String?,
    val formatName: String?,
    val orientationName: String?,
    val band: String?,
    val bandName: String?,
    val description: String?,
    val pagePaper: String?,
    val pagePaperName: String?,
    val pageLayoutSvgGroup: String?,
    val coverLayoutSvgGroup: String?,
    val coverImages: Int?,
    val hasMultipleItems: Boolean?

)
