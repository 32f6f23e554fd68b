/*
 * Refers to one text element of an SVG layout by its XML id.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class PhotoBookSvgTextRemoteModel(
    val xmlId: String,
)
