/*
 * Groups the image references that belong to one SVG, keyed by its ID.
 */
package com.norvelio.model.configurator

data class ProductSvgWithImagesModel (
    val svgId:String,
    val svgImagesReferenceList: List<ProductSvgImageReferenceModel>
)
