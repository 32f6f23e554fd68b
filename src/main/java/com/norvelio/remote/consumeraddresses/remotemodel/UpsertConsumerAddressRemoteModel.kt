/*
 * Carries the address fields of ConsumerAddressRemoteModel without id, default or isValid; area
 * and phone may be null here, unlike there.
 */
package com.norvelio.remote.consumeraddresses.remotemodel

data class UpsertConsumerAddressRemoteModel(
    val additionalInfo: String?,
    val area: String?,
    val city: String,
    val company: String?,
    val country: String,
    val firstName: String,
    val lastName: String,
    val number: String,
    val phone: String?,
    val street: String,
    val zipCode: String
)
