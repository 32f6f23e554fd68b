/*
 * Wraps a single Int, numberOfPages, with data-class equality, copy and toString.
 */
package com.norvelio.remote.configurator.photobook.remotemodel

data class EstimatedNumberOfPagesRemoteModel(
    val numberOfPages: Int,
)
