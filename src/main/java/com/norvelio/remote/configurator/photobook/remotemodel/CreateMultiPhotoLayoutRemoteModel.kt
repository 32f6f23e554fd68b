/*
 * Pairs an svgGroup string with a list of MultiPhotoLayoutImageModel entries.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class CreateMultiPhotoLayoutRemoteModel(
    val svgGroup: String,
    val images: List<MultiPhotoLayoutImageModel>,
)
