package com.norvelio.remote.configurator.common.remotemodel

/**
 * A preview image of a lookup option.
 */
data class ProductPreviewRemoteModel(
    val url: String?
)
