package com.norvelio.model.configurator.photobook

import com.norvelio.model.configurator.ProductUserImageAreaModel
import com.norvelio.model.configurator.ProductUserOptionModel
import com.norvelio.model.configurator.ProductUserTextAreaModel

/**
 * Represents the SVG information about a product.
 *
 * @param id The unique identifier of the SVG.
 * @param productionOutputWidth The production output width of the product.
 * @param productionOutputHeight The production output height of the product.
 * @param userImageAreas The list of [ProductUserImageAreaModel] that define the image areas of the product.
 * @param userTextAreas The list of [ProductUserTextAreaModel] that define the text areas of the product.
 * @param userOptions The list of [ProductUserOptionModel] that define the options of the product.
 * @param viewBoxWidth The width of the view box (internal element of the SVG).
 * @param viewBoxHeight The height of the view box (internal element of the SVG).
 * @param viewBoxOriginX The x origin of the view box (internal element of the SVG).
 * @param viewBoxOriginY The y origin of the view box (internal element of the SVG).
 * @param numberOfInsertableImages The number of insertable images, or null.
 * @param numberOfRemovableImages The number of removable images, or null.
 */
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
