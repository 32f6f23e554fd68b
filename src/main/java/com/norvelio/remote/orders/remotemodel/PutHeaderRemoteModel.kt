/*
 * Holds an optional guid and id, each null unless given.
 */
package com.norvelio.remote.orders.remotemodel

data class PutHeaderRemoteModel(
    val guid: String? = null,
    val id: String? = null
)
