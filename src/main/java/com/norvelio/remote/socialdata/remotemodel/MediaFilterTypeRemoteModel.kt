/*
 * Wraps a list of PHOTO/VIDEO values; the list may be empty or repeat entries.
 */
package com.norvelio.remote.socialdata.remotemodel

data class MediaFilterTypeRemoteModel(
    val mediaTypes: List<MediaTypeItemRemoteModel>
)
