package com.norvelio.data.consumeraddresses.datamodel

/**
 * Data class to hold the info of a consumer address that will be updated or inserted in
 * the app.
 *
 * Note that it makes reference to an Upsert (update + insert) action in the consumer address data,
 * while the [ConsumerAddressDataModel] represents the data of a consumer address.
 */
data class UpsertConsumerAddressDataModel(val additionalInfo: String?,
                                          val area: String?,
                                          val city: String,
                                          val company: String?,
                                          val country: String,
                                          val firstName: String,
                                          val lastName: String,
                                          val number: String,
                                          val phone: String,
                                          val street: String,
                                          val zipCode: String)
