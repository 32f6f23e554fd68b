/*
 * Carries one flag, off by default, for address autocomplete.
 */
package com.norvelio.model.catalog

data class AddressInfoModel(
    val autocompleteEnable: Boolean = false
)
