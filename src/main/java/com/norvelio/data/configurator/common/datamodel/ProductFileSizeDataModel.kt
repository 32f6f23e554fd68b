/*
 * Holds a product file's width and height as whole numbers.
 */
package com.norvelio.data.configurator.common.datamodel

data class ProductFileSizeDataModel(
    val width: Int,
    val height: Int,
)
