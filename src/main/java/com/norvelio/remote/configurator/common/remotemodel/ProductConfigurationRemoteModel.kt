/*
 * Describes a configured product: which product and product type, how many, and whether a public
 * unit price is forced.
 */
package com.norvelio.remote.configurator.common.remotemodel

import com.google.gson.annotations.SerializedName

/**
 * Only forcedPublicUnitPriceToken has a default (null), so it can be left out when constructing;
 * numberOfItems is nullable but must still be passed.
 */
data class ProductConfigurationRemoteModel(
    @SerializedName("id")
    val id: String,
    @SerializedName("productType")
    val productType: String,
    @SerializedName("productId")
    val productId: String,
    @SerializedName("quantity")
    val quantity: Int,
    @SerializedName("numberOfItems")
    val numberOfItems: Int?,
    @SerializedName("forcedPublicUnitPrice")
    val forcedPublicUnitPrice: Boolean,
    @SerializedName("forcedPublicUnitPriceToken")
    val forcedPublicUnitPriceToken: String? = null
)
