/*
 * Immutable country record pairing ISO codes and a name with the country's phone dial prefix.
 */
package com.norvelio.domain.delivery.domainmodel

data class CountryDomainModel(
    val iso: Int,
    val isoAlpha2: String,
    val isoAlpha3: String,
    val name: String,
    val phonePrefix: String
)
