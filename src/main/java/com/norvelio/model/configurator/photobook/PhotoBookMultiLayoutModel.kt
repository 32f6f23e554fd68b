/*
 * Carries the mapped SVG models together with the addable-image and page counts.
 */
package com.norvelio.model.configurator.photobook

data class PhotoBookMultiLayoutModel(
    val addableImagesNumber: Int,
    val currentBookPagesNumber: Int,
    val svgs: List<PhotoBookSvgModel>
)
