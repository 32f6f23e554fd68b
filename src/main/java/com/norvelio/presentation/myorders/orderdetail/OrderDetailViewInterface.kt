/*
 * Lists the calls the order detail presenter makes on its screen, in addition to the shared bind
 * and event contract.
 */
package com.norvelio.presentation.myorders.orderdetail

import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface OrderDetailViewInterface : ViewInterface<OrderDetailPresentationModel, OrderDetailEventModel>{
    fun showAddressUpdateConfirmation()
    /**
     * Called with the areas fetched for the country code the view sent.
     */
    fun setAreaList(areas: List<AddressFormPresentationModel.Area>)
    fun setPrefixCountryList(countries : List<AddressFormPresentationModel.Country>)
    fun setUserNameForInstabugReport(userId: String)
}
