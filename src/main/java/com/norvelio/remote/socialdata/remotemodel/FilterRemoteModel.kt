/*
 * Wraps the media type filter sent inside a search request body.
 */
package com.norvelio.remote.socialdata.remotemodel

data class FilterRemoteModel(
    val mediaTypeFilter: MediaFilterTypeRemoteModel
)
