/*
 * Contract for the address form view: the shared ViewInterface binding, plus setters for area,
 * country and phone-prefix lists and for an autocompleted address.
 */
package com.norvelio.view.checkout.delivery.editaddress

import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface AddressFormView: ViewInterface<AddressFormPresentationModel, AddressFormEventModel> {

    fun setAreaList(areas: List<AddressFormPresentationModel.Area>)
    fun setCountryList(countries: List<AddressFormPresentationModel.Country>)
    fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>)
    /**
     * Takes a whole AddressFormPresentationModel rather than single fields.
     */
    fun setAddressAutocomplete(address: AddressFormPresentationModel)
}
