/*
 * Describes one media item, shared by the single lookup, batch lookup and search responses.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoMediaItemModel(
    val id: String,
    val description: String,
    val productUrl: String,
    val baseUrl: String,
    val mimeType: String,
    val mediaMetadata: MediaMetadataModel,
    val filename: String
)
