/*
 * Request body of the search call; filters and pageToken default to null when not given.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoSearchAndFilterRemoteModel(
    val albumId: String?,
    val pageSize: Int?,
    val filters: FilterRemoteModel? = null,
    val pageToken: String? = null
)
