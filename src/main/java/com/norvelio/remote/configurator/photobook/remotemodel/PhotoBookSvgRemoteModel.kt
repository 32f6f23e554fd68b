/*
 * Data class for an SVG layout from the remote API, with its images, texts, output height and
 * width, and image insert and remove counts.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class PhotoBookSvgRemoteModel(
    val fileType: String,
    val id: String,
    val images: List<PhotoBookSvgImageRemoteModel>,
    val url: String,
    val previewUrl: String?,
    val outputHeight: Int,
    val outputWidth: Int,
    val numberOfInsertableImages: Int,
    val numberOfRemovableImages: Int,
    val texts: List<PhotoBookSvgTextRemoteModel>,
)
