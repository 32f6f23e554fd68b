/*
 * Carries one segment's homepages with expiry details: expired is a required flag, while
 * expireInDays is nullable.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
class DynamicSegmentHomepagesRemoteModel(
    @SerializedName("segment")
    var segment: String,

    @SerializedName("homepages")
    var homepages: List<DynamicHomepageRemoteModel>,

    @SerializedName("expired")
    var expired: Boolean,

    @SerializedName("expireInDays")
    var expireInDays: Int?
)
