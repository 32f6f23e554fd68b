/*
 * Per-item status in a batch result, with a nullable numeric code and message.
 */
package com.norvelio.remote.socialdata.remotemodel

data class GphotoMediaBatchStatusRemoteModel(
    val code: Int?,
    val message: String?
)
