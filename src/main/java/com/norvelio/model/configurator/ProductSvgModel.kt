/*
 * Describes one SVG product: its ID, production size and image counts are fixed, while its area
 * and option lists and its view box can be reassigned.
 */
package com.norvelio.model.configurator

data class ProductSvgModel(
    val id: String,
    val productionOutputWidth: Float,
    val productionOutputHeight: Float,
    var userImageAreas: List<ProductUserImageAreaModel>,
    var userTextAreas: List<ProductUserTextAreaModel>,
    var userOptions: List<ProductUserOptionModel>,
    var viewBoxWidth: Float,
    var viewBoxHeight: Float,
    var viewBoxOriginX: Float,
    var viewBoxOriginY: Float,
    val numberOfInsertableImages: Int?,
    val numberOfRemovableImages: Int?
)
