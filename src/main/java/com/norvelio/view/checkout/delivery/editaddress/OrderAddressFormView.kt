/*
 * Contract for the order address form view. It mirrors AddressFormView's setters, but uses
 * OrderAddressFormPresentationModel types for the lists, the autocompleted address and the
 * ViewInterface binding.
 */
package com.norvelio.view.checkout.delivery.editaddress

import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormEventModel
import com.norvelio.presentation.checkout.delivery.editaddress.OrderAddressFormPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface OrderAddressFormView: ViewInterface<OrderAddressFormPresentationModel, AddressFormEventModel> {

    fun setAreaList(areas: List<OrderAddressFormPresentationModel.Area>)
    fun setCountryList(countries: List<OrderAddressFormPresentationModel.Country>)
    fun setPrefixCountryList(countries: List<OrderAddressFormPresentationModel.Country>)
    /**
     * Takes a whole OrderAddressFormPresentationModel rather than single fields.
     */
    fun setAddressAutocomplete(address: OrderAddressFormPresentationModel)
}
