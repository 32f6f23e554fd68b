/*
 * Describes one product configuration: the product and its id, quantity and type, optional page
 * and item counts, and its attached files. It also records whether the public unit price is
 * forced, with an optional token.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.configurator.ProductModel
import java.util.ArrayList

data class ProductConfigurationDataModel (
    var product: ProductModel? = null,
    var id: String? = null,
    var quantity: Int,
    val productId: String,
    val productConfigurationFiles: ArrayList<ProductConfigurationFileDataModel> = arrayListOf(),
    val productType: ProductType,
    var numberOfPages: Int?,
    var numberOfItems: Int?,
    val forcedPublicUnitPrice: Boolean,
    val forcedPublicUnitPriceToken: String? = null
)
