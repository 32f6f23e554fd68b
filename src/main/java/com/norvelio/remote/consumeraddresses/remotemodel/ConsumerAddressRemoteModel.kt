/*
 * Holds one consumer address as immutable values with value equality; additionalInfo, company and
 * default may be null, while isValid is always set.
 */
package com.norvelio.remote.consumeraddresses.remotemodel

data class ConsumerAddressRemoteModel(
    val id: String,
    val additionalInfo: String?,
    val area: String,
    val city: String,
    val company: String?,
    val country: String,
    val firstName: String,
    val default: Boolean?,
    val lastName: String,
    val number: String,
    val phone: String,
    val street: String,
    val zipCode: String,
    val isValid: Boolean
)
