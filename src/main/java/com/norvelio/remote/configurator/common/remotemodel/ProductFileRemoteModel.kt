/*
 * Data holder for one file tied to a configuration; only localFileUri and uploaded may be null.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class ProductFileRemoteModel(
    val configurationId: String,
    val id: String,
    val localFileUri: String?,
    val quantity: Int,
    val type: String,
    val uploadUrl: String,
    val url: String,
    val orderIndex: Int,
    val uploaded: Boolean?
)
