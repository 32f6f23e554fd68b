package com.norvelio.remote.carts.remotemodel

/**
 * The id of the deleted row.
 */
data class DeleteCartRowRemoteModel(
    val id: String
)
