/*
 * Holds an optional guid and id, both null by default.
 */
package com.norvelio.domain.myorders.domainmodel

data class PutHeaderDomainModel(
    val guid: String? = null,
    val id: String? = null
)
