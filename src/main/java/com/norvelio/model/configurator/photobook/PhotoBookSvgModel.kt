/*
 * Describes one SVG layout: its URLs, output dimensions, image references, text entries and the
 * counts of insertable and removable images. previewUrl may be null.
 */
package com.norvelio.model.configurator.photobook

import com.norvelio.model.configurator.ProductSvgImageReferenceModel

data class PhotoBookSvgModel(
    val fileType: String,
    val id: String,
    val images: List<ProductSvgImageReferenceModel>,
    val url: String,
    val previewUrl: String?,
    val outputHeight: Int,
    val outputWidth: Int,
    val numberOfInsertableImages: Int,
    val numberOfRemovableImages: Int,
    val texts: List<PhotoBookSvgTextModel>
)
