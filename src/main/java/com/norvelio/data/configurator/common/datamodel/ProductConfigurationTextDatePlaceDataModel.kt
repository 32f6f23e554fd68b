/*
 * Groups an optional product with its cart and transaction ids and an optional flag for adding
 * date and place text.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.model.configurator.ProductModel

data class ProductConfigurationTextDatePlaceDataModel(
    var product: ProductModel? = null,
    val cartId: String,
    val transactionId: String,
    val addDatePlaceText: Boolean? = null
)
