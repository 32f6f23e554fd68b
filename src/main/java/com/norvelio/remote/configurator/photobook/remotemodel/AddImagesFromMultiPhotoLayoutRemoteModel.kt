/*
 * Holds two MultiPhotoLayoutImageModel lists, images and imagesToAdd, plus an svgId string.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class AddImagesFromMultiPhotoLayoutRemoteModel(
    val images: List<MultiPhotoLayoutImageModel>,
    val imagesToAdd: List<MultiPhotoLayoutImageModel>,
    val svgId: String,
)
