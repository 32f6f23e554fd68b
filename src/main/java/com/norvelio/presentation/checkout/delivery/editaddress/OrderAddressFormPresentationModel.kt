/*
 * Holds the state of an address form. It carries the edit mode, the address (empty by default),
 * optional country and area lists, the user's country and two autocomplete flags. An order number
 * is always required.
 */
package com.norvelio.presentation.checkout.delivery.editaddress

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel

data class OrderAddressFormPresentationModel(
    val editMode: EditMode,
    val address: AddressPresentationModel = AddressPresentationModel.empty,
    val countries: List<Country?>? = null,
    val areas: List<Area?>? = null,
    val userCountry: Country? = null,
    val isAutocomplete: Boolean = false,
    val enableAutocomplete: Boolean = false,
    val orderNumber: String
) {
    enum class EditMode {
        NEW_ADDRESS, UPDATE_ADDRESS, UPDATE_ORDER_ADDRESS
    }

    data class Country(
        val isoAlpha3: String,
        val name: String,
        val phonePrefix: String
    )

    data class Area(
        val code: String,
        val name: String
    )
}
