/*
 * Identifies one SVG text element only by its xml id.
 */
package com.norvelio.model.configurator.photobook

data class PhotoBookSvgTextModel(val xmlId: String)
