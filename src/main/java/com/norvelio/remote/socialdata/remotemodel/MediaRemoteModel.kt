/*
 * Describes one media item where only id, height and width are non-null, so every other field may
 * be absent; unlike MediaMetadataModel, dimensions here are Double.
 */
package com.norvelio.remote.socialdata.remotemodel

data class MediaRemoteModel(
    val id: String,
    val provider: String?,
    val creationDate: String?,
    val description: String?,
    val image: String?,
    val height: Double,
    val width: Double,
    val name: String?,
    val itemCount: Int?,
    val latitude: Double?,
    val longitude: Double?,
    val content: String?,
    val thumbnail: String?,
    val preview: String?
)
