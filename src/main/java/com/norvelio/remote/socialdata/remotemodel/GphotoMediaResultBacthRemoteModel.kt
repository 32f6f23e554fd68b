/*
 * Response body of the batch lookup, with one entry per result.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoMediaResultBacthRemoteModel(
    val mediaItemResults: List<GphotoMediaBacthRemoteModel>
)
