/*
 * Carries currentBookPagesNumber, an svgGroup string and a list of MultiPhotoLayoutImageModel
 * entries.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class AddPagesToMultiPhotoLayoutRemoteModel(
    val currentBookPagesNumber: Int,
    val svgGroup: String,
    val images: List<MultiPhotoLayoutImageModel>,
)
