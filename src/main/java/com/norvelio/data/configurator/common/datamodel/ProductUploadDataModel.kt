/*
 * Groups a product, its configuration file and its user image areas into one immutable record with
 * an uploaded flag.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.core.configurator.ProductType
import com.norvelio.model.configurator.ProductModel
import com.norvelio.model.configurator.ProductUserImageAreaModel

/**
 * Equality and copy() include uploaded.
 */
data class ProductUploadDataModel(
    val productType: ProductType,
    val productFile: ProductConfigurationFileDataModel,
    val product: ProductModel,
    val productUserImageAreaList: List<ProductUserImageAreaModel>,
    val uploaded: Boolean
)
