/*
 * Holds the data for adding or updating one cart row; only productCode and quantity may be null.
 */
package com.norvelio.remote.carts.remotemodel

data class UpsertCartRowRemoteModel(
    val cartId: String,
    val productCode: String?,
    val productType: String,
    val quantity: Int?,
    val userConfigurationId: String,
    val transactionId: String
)
