/*
 * Holds an optional order header guid and id, both null by default.
 */
package com.norvelio.data.orders.datamodel

data class PutHeaderDataModel(
    val guid: String? = null,
    val id: String? = null,
)
