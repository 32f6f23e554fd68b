/*
 * Holds one country entry from the countries endpoints, including its phone prefix.
 */
package com.norvelio.remote.geographics.remotemodel

data class CountryRemoteModel(val iso: Int, val isoAlpha2: String, val isoAlpha3: String, val name: String, val phonePrefix: String)
