/*
 * Holds one consumer delivery address in the domain layer. prefixPhone defaults to null, and the
 * mapper fills it only in its overload that takes a country list.
 */
package com.norvelio.domain.delivery.domainmodel

data class ConsumerAddressDomainModel(
    val id: String,
    val additionalInfo: String?,
    val area: String?,
    val city: String,
    val company: String?,
    val country: String,
    val firstName: String,
    val isDefault: Boolean?,
    val lastName: String,
    val number: String,
    val phone: String,
    val prefixPhone: String? = null,
    val street: String,
    val zipCode: String,
    val isValid: Boolean
)
