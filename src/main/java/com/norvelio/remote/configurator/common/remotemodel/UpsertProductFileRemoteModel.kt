/*
 * Describes one product file in a configuration, with its position in orderIndex.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class UpsertProductFileRemoteModel(
    val id: String,
    val configurationId: String,
    val filename: String?,
    val localFileUri: String?,
    val quantity: Int,
    val type: String,
    var uploaded: Boolean? = false,
    val orderIndex: Int,
)
