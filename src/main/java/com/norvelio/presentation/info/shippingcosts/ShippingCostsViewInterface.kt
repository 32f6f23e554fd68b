/*
 * Extends the base view with binding a country selector list and a detail model, and with opening
 * or closing each of those two panels.
 */
package com.norvelio.presentation.info.shippingcosts

import com.norvelio.presentation.common.ViewInterface

interface ShippingCostsViewInterface : ViewInterface<ShippingCostsPresentationModel, ShippingCostsInfoEventModel> {

    fun bindSelector(presentationModel: List<CountrySelectorPresentationModel>)
    fun bindDetail(presentationModel: ShippingCostsDetailPresentationModel)
    fun openSelector()
    fun openDetail()
    fun closeSelector()
    fun closeDetail()

}
