/*
 * Holds an image's Int width and height with a String reference, shared by the models above.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class MultiPhotoLayoutImageModel(
    val width: Int,
    val height: Int,
    val reference: String,
)
