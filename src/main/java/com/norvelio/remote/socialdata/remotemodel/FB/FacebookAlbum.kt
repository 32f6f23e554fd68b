package com.norvelio.remote.socialdata.remotemodel.FB

/**
 * url is the cover picture's address, filled in after the album list is read.
 */
data class FacebookAlbum(
    val id: Long,
    val name: String,
    val count: Int,
    val coverPhotoId: Long?,
    val url: String?
)
