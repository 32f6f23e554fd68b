/*
 * Records one user-chosen option for an element as three plain strings.
 */
package com.norvelio.data.configurator.common.datamodel

data class ProductUserOptionDataModel(
    val elementId: String,
    val optionType: String,
    val optionValue: String
)
