/*
 * Defines the closed set of events the address form can emit: requests for country, prefix-country
 * or area lists, an autocomplete call, a save and a close.
 */
package com.norvelio.presentation.checkout.delivery.editaddress

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class AddressFormEventModel: BaseEventModel() {

  object RequestCountryList : AddressFormEventModel()

  object RequestPrefixCountryList : AddressFormEventModel()

  /**
   * Areas are asked for per country, so this event carries that country's code.
   */
  data class RequestAreaList(val iso3CountryCode: String) : AddressFormEventModel()

  /**
   * CallAutocomplete and SaveAddress both carry the full address model.
   */
  data class CallAutocomplete(val address: AddressPresentationModel) : AddressFormEventModel()

  data class SaveAddress(val address: AddressPresentationModel) : AddressFormEventModel()

  object Close : AddressFormEventModel()

}
