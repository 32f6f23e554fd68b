/*
 * Holds a user text area's settings; only the placeholder is mutable, and the font and placeholder
 * may be null.
 */
package com.norvelio.model.configurator

data class ProductUserTextAreaModel(
    val id: String,
    val defaultContentStringId: String,
    val color: String,
    val fontFamily: String?,
    var placeHolder: ProductPlaceHolderTextAreaModel?,
)
