/*
 * Wraps the lookup payload, which sits one level down under the JSON key data.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

class DynamicLookupsRemoteModel(
    @SerializedName("data")
    var data: LookupDataRemoteModel
)
