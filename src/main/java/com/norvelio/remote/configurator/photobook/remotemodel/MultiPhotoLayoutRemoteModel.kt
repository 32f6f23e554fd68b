/*
 * Combines the Int counts addableImagesNumber and currentBookPagesNumber with a list of
 * PhotoBookSvgRemoteModel entries.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class MultiPhotoLayoutRemoteModel(
    val addableImagesNumber: Int,
    val currentBookPagesNumber: Int,
    val svgs: List<PhotoBookSvgRemoteModel>,
)
