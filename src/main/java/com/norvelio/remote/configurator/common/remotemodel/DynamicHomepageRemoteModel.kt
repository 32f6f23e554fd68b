package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

/**
 * One homepage of a segment and the variant that selects it.
 */
class DynamicHomepageRemoteModel(
    @SerializedName("id")
    var id: Int,

    @SerializedName("variant")
    var variant: String
)
