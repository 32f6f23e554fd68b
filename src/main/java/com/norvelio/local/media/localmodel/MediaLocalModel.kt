/*
 * Describes one media item; thumbnail, dimensions and coordinates are required, while date, name,
 * uri, item count, content and size may be null.
 */
package com.norvelio.local.media.localmodel

data class MediaLocalModel(
    val id: String,
    val creationDate: String?,
    val name: String?,
    val uri: String?,
    val thumbnail: String,
    val itemCount: Int?,
    val content: String?,
    val size: Int?,
    val height: Double,
    val width: Double,
    val latitude: Double,
    val longitude: Double
)
