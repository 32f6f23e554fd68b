/*
 * Carries a product's preview and production SVG as strings and URLs, with var fields for raw and
 * parsed SVG that can be set after construction.
 */
package com.norvelio.model.configurator

data class ProductDataSheetModel(
    val id:String,
    val svgPreview:String?,
    val svgPreviewUrl: String?,
    val svgProduction:String?,
    val svgProductionUrl: String?,
    val readyToPrintFileType: String?,
    val svgFileType:String?,
    var svgProductionRawData: String?,
    var svgPreviewRawData: String?,
    var productSvgPreview: ProductSvgModel?,
    var productSvgProduction: ProductSvgModel?
)
