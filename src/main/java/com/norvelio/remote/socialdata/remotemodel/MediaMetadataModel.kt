/*
 * Pairs creation time, width and height, all kept as strings, with required photo details.
 */
package com.norvelio.remote.socialdata.remotemodel

data class MediaMetadataModel(
    val creationTime: String,
    val width: String,
    val height: String,
    val photo: PhotoModel,
)
