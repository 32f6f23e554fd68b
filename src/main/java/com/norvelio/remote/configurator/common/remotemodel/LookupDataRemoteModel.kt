/*
 * Inner payload of DynamicLookupsRemoteModel, holding the lookup items under the JSON key lookups.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

data class LookupDataRemoteModel(
    @SerializedName("lookups")
    var lookups: List<DynamicLookupItemRemoteModel>
)
