/*
 * Carries a text area's ids, color and optional font family, compared by value.
 */
package com.norvelio.model.configurator

data class ProductPlaceHolderTextAreaModel(
    val id: String,
    val contentStringId: String,
    val color: String,
    val fontFamily: String?
)
