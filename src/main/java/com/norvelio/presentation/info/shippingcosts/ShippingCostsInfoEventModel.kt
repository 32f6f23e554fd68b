/*
 * Events from the shipping costs view, each handled by ShippingCostsPresenter.onViewEvent: opening
 * or closing a delivery type detail, opening or closing the country selector, and choosing a
 * country by its alpha-3 code.
 */
package com.norvelio.presentation.info.shippingcosts

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class ShippingCostsInfoEventModel : BaseEventModel() {
    object OpenMailOrderDetail : ShippingCostsInfoEventModel()
    object OpenPickupStoreDetail : ShippingCostsInfoEventModel()
    data class CountrySelection(val iso3Code: String) : ShippingCostsInfoEventModel()
    object CloseDetail : ShippingCostsInfoEventModel()
    object OpenCountrySelector : ShippingCostsInfoEventModel()
    object CloseSelector : ShippingCostsInfoEventModel()
}
