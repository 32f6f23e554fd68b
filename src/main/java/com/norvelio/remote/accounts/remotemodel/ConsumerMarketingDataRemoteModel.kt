/*
 * Every field is nullable with a null default, so an instance can be created with no arguments.
 */
package com.norvelio.remote.accounts.remotemodel

data class ConsumerMarketingDataRemoteModel(
    val hasAlreadyOrdered: Boolean? = null,
    val id: String? = null,
    val lastShippingType: String? = null,
    val lastLoginType: String? = null,
    val lastShopCode: String? = null
) {
}
