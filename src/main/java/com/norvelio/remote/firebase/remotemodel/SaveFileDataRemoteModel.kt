/*
 * Request body for saving the files of one configuration, keyed by product type and configuration
 * id.
 */
package com.norvelio.remote.firebase.remotemodel

import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel

data class SaveFileDataRemoteModel(
    val productType: String,
    val configurationId: String,
    val data: Data,
) {
    data class Data(
        val files: List<UpsertProductFileRemoteModel>,
        val appVersion: String,
        val software: String,
    )
}
