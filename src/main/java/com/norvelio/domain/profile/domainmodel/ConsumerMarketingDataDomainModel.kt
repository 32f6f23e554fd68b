/*
 * Marketing facts about a consumer; every field is nullable and defaults to null, so an empty
 * record needs no arguments.
 */
package com.norvelio.domain.profile.domainmodel

data class ConsumerMarketingDataDomainModel(
    val hasAlreadyOrdered: Boolean? = null,
    val id: String? = null,
    val lastShippingType: String? = null,
    val lastLoginType: String? = null,
    val lastShopCode: String? = null,
    val userId: Int? = null
)
