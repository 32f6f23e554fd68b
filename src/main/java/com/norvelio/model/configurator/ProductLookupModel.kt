/*
 * Describes one product lookup choice: names, preview, optional price and band, and hints about
 * the next lookup step or the leaf product.
 */
package com.norvelio.model.configurator

import com.norvelio.core.common.BaseItemModel

/**
 * The id is passed on to BaseItemModel; each defaulted field defaults to null except the formatted
 * price, which defaults to an empty string.
 */
data class ProductLookupModel(
    val id: String,
    val name: String,
    val alternativeName: String?,
    val previewUrl: String? = null,
    var publicUnitFormattedPrice :String? = "",
    var band: String? = null,
    var bandName: String? = null,
    val nextLookupStepHaveOneChoice: Boolean? = null,
    val nextLookupStepChoicesNumber: Int? = null,
    val nextLookupStepId: Int? = null,
    val isLeaf: Boolean? = null,
    val leafProductId:String? = null,
): BaseItemModel(id)
