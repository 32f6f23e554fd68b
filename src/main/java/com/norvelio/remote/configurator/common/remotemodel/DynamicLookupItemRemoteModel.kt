/*
 * Describes one lookup entry read from JSON. Its id property maps to the JSON key _id.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so Kotlin emits a no-argument constructor, and any key missing
 * from the JSON stays null.
 */
data class DynamicLookupItemRemoteModel(
    @SerializedName("_id")
    var id: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("alternativeName")
    var alternativeName: String? = null,

    @SerializedName("imageUrl")
    var imageUrl: String? = null,

    @SerializedName("position")
    var position: Int? = null
)
