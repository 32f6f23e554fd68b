/*
 * Events from the country selector: closing it, a request for the current location, or the choice
 * of a country that carries its selected item.
 */
package com.norvelio.presentation.info.shippingcosts

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class CountrySelectorEventModel : BaseEventModel() {
    object Close : CountrySelectorEventModel()
    object MyLocation : CountrySelectorEventModel()
    data class Selection(val selection: CountrySelectorPresentationModel) : CountrySelectorEventModel()
}
