/*
 * Optional marketing facts about a consumer. Every field defaults to null, so any subset can be
 * supplied.
 */
package com.norvelio.presentation.checkout.cart

data class ConsumerMarketingDataPresentationModel(
        val hasAlreadyOrdered: Boolean? = null,
        val id: String? = null,
        val lastShippingType: String? = null,
        val lastLoginType: String? = null,
        val lastShopCode: String? = null,
        val userId: Int? = null
)
