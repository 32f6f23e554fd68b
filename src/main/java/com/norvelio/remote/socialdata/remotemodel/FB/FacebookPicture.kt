/*
 * One Facebook photo with preview and source URLs, its size and its creation date.
 */
package com.norvelio.remote.socialdata.remotemodel.FB

data class FacebookPicture(
    val previewUrl: String,
    val sourceUrl: String,
    val id: Long,
    val height: Long,
    val width: Long,
    val creationDate: String
)
