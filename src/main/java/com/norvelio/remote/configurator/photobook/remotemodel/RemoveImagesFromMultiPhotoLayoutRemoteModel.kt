/*
 * Lists the image XML ids to remove, along with the current images and the target SVG id.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class RemoveImagesFromMultiPhotoLayoutRemoteModel(
    val imageXmlIdsToRemove: List<String>,
    val images: List<MultiPhotoLayoutImageModel>,
    val svgId: String,
)
