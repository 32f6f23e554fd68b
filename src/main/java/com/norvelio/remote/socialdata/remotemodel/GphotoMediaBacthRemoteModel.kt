/*
 * One entry of a batch lookup, pairing a nullable media item with a nullable status.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoMediaBacthRemoteModel(
    val mediaItem: GphotoMediaItemModel?,
    val status: GphotoMediaBatchStatusRemoteModel?
)
