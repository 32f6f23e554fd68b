/*
 * One album entry; the media count is a String, and the cover and link fields may be null.
 */
package com.norvelio.remote.socialdata.remotemodel

class AlbumItemRemoteModel(
    val id: String,
    val title: String,
    val productUrl: String? = null,
    val coverPhotoBaseUrl: String? = null,
    val coverPhotoMediaItemId: String? = null,
    val mediaItemsCount: String
)
