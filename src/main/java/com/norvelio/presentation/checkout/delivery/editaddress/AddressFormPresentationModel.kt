/*
 * Holds the address form's state: its edit mode, the address being edited, country and area lists,
 * the user's country and two autocomplete flags.
 */
package com.norvelio.presentation.checkout.delivery.editaddress

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel

/**
 * Only editMode is required, so a form can be built from the mode alone.
 */
data class AddressFormPresentationModel(
  val editMode: EditMode,
  val address: AddressPresentationModel = AddressPresentationModel.empty,
  val countries: List<Country>? = null,
  val areas: List<Area>? = null,
  val userCountry: Country? = null,
  val isAutocomplete :Boolean = false,
  val enableAutocomplete :Boolean = false
) {
  /**
   * As every field is a val, the mode changes only through copy().
   */
  enum class EditMode {
    NEW_ADDRESS,
    UPDATE_ADDRESS,
    UPDATE_ORDER_ADDRESS
  }

  data class Country(val isoAlpha3: String, val name: String, val phonePrefix: String)
  data class Area(val code: String, val name: String)
}
