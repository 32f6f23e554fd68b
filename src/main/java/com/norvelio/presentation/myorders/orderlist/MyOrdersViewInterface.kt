/*
 * Declares what the order list presenter can push to its screen beyond the bound list of order
 * items.
 */
package com.norvelio.presentation.myorders.orderlist

import com.norvelio.model.orders.OrderDetail
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel
import com.norvelio.presentation.common.ViewInterface

interface MyOrdersViewInterface: ViewInterface<List<MyOrdersItemPresentationModel>, MyOrdersEventModel> {

    fun setAreaList(areas: List<AddressFormPresentationModel.Area>)
    fun setPrefixCountryList(countries: List<AddressFormPresentationModel.Country>)
    fun showAddressUpdateConfirmation()
    /**
     * Receives the order detail and user id as a string when customer service is enabled.
     */
    fun setDataForInstabugReport(orderDetail: OrderDetail, userId: String)

}
