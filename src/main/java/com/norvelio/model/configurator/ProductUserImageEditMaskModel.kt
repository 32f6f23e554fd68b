/*
 * Holds an image edit mask as an identifier paired with path data.
 */
package com.norvelio.model.configurator

data class ProductUserImageEditMaskModel(
    val id: String,
    val pathData: String,
)
