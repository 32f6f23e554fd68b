/*
 * Holds an SVG's id and its output width and height.
 */
package com.norvelio.remote.configurator.common.remotemodel

data class ProductSvgRemoteModel(
    val id: String,
    val outputWidth: Float,
    val outputHeight: Float
)
