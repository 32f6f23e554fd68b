package com.norvelio.remote.maxmind.remotemodel

/**
 * Property names match the response keys.
 */
data class MaxmindCountryRemoteModel(
    val country: Country
) {
    data class Country(val iso_code: String)
}
