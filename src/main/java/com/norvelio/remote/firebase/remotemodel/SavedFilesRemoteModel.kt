/*
 * Response for reading back a configuration's saved files.
 */
package com.norvelio.remote.firebase.remotemodel

import com.norvelio.remote.configurator.common.remotemodel.UpsertProductFileRemoteModel

data class SavedFilesRemoteModel(
    val files: List<UpsertProductFileRemoteModel>,
)
