/*
 * Remote model wrapping one consumer address id as a string.
 */
package com.norvelio.remote.consumeraddresses.remotemodel

data class ConsumerAddressIdRemoteModel(
    val id: String
)
