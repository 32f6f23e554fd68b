/*
 * Pairs a fixed placeholder id with a changeable content string id, color and optional font.
 */
package com.norvelio.core.configurator

data class WidgetPlaceHolderModel(val placeHolderId: String,
                                  var contentStringId: String,
                                  var color: String,
                                  var font: TextFont? = null)
