/*
 * Immutable address and contact record for a consumer; area, isDefault, company and additionalInfo
 * may be null, every other field is required.
 */
package com.norvelio.model.checkout

data class ConsumerAddressModel(
        val id: String,
        val firstName: String,
        val lastName: String,
        val city: String,
        val number: String,
        val country: String,
        val area: String?,
        val phone: String,
        val street: String,
        val zipCode: String,
        val isDefault: Boolean?,
        val company: String?,
        val additionalInfo: String?
)
