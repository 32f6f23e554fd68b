/*
 * Holds an area's code, numeric id and name as one value.
 */
package com.norvelio.domain.delivery.domainmodel

data class AreaDomainModel(val code: String, val id: Int, val name: String)
