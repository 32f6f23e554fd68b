/*
 * Holds one configuration step read through Gson, with each property tied to its JSON key by
 * SerializedName. The step's lookup entries arrive under the JSON key data but are exposed in
 * Kotlin as lookupData.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

class DynamicConfigurationStepRemoteModel(

    @SerializedName("showPrices")
    var showPrices: Boolean?,

    @SerializedName("title")
    var title: String,

    @SerializedName("type")
    var type: String,

    @SerializedName("code")
    var code: String,

    @SerializedName("lookupUrl")
    var lookupUrl: String?,

    @SerializedName("id")
    val id: Int,

    @SerializedName("templateCode")
    val templateCode: String,

    @SerializedName("data")
    var lookupData: List<DynamicConfigurationLookupDataItemRemoteModel>,
)
