/*
 * Pairs a String reference with an xmlId string, and instances compare equal field by field.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class PhotoBookSvgImageRemoteModel(
    val reference: String,
    val xmlId: String,
)
