/*
 * Holds one product's catalog and configurator data as a data class, so equals, hashCode and
 * copy() all cover every constructor property.
 */
package com.norvelio.model.configurator

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.catalog.ProductDynamicCommandsModel

/**
 * dynamicCommands and dataSheetList are var and nullable, so they can be assigned after
 * construction, which changes equals and hashCode results. dataSheetList defaults to null, so
 * callers may leave it out.
 */
data class ProductModel(
    val id: String,
    val productType: ProductType,
    val queryFilterMap: Map<String,String>,
    var dynamicCommands: ProductDynamicCommandsModel?,
    val dataSheetUriList: List<String>,
    var dataSheetList: List<ProductDataSheetModel>? = null,
    val maxConfigurableProducts: Int,
    val maxImages: Int,
    val minConfigurableProducts: Int,
    val minImages: Int,
    val publicUnitFormattedPrice: String,
    val publicUnitPrice: Float?,
    val description: String?,
    val format: String,
    val formatName: String?,
    val orientationName: String?,
    val band: String?,
    val bandName: String?,
    val pageLayoutSvgGroup: String?,
    val coverLayoutSvgGroup: String?,
    val hasMultipleItems: Boolean?,
    val coverImages: Int?,
    val pagePaper: String?,
    val pagePaperName: String?
)
