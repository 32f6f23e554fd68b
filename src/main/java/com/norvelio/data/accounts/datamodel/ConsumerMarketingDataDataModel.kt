/*
 * Consumer marketing fields, all nullable with null defaults; the mapper fills four of the six.
 */
package com.norvelio.data.accounts.datamodel

data class ConsumerMarketingDataDataModel(
    val hasAlreadyOrdered: Boolean? = null,
    val id: String? = null,
    val lastShippingType: String? = null,
    val lastLoginType: String? = null,
    val lastShopCode: String? = null,
    val userId: Int? = null,
)
