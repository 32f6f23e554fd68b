/*
 * Holds one text area's user text and color; the font may be null.
 */
package com.norvelio.data.configurator.common.datamodel

import com.norvelio.core.configurator.TextFont

data class ProductUserTextDataModel(
    val productUserTextAreaId: String,
    val content: String,
    val defaultContentStringId: String,
    val color: String,
    val font: TextFont?
)
