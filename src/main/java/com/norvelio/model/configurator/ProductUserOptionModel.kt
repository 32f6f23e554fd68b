/*
 * Holds one user option: its identifier, option type and default value, all as strings.
 */
package com.norvelio.model.configurator

data class ProductUserOptionModel(
    val id: String,
    val optionType: String,
    val defaultValue: String,
)
