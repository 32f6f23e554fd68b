/*
 * One page of search results; both the item list and the next page token are nullable.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoMediaItemRemoteModel(
    val mediaItems: List<GphotoMediaItemModel>?,
    val nextPageToken: String?
)
