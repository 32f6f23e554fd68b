/*
 * Defines the my-orders events as a sealed set of BaseEventModel subtypes, so a when expression
 * over them can cover every case.
 */
package com.norvelio.presentation.myorders.orderlist

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class MyOrdersEventModel : BaseEventModel() {

    /**
     * Events declared as objects carry no data, so one shared instance stands for each.
     */
    object StartShopping : MyOrdersEventModel()
    data class ItemSelected(val presentationModel: MyOrdersItemPresentationModel) : MyOrdersEventModel()
    /**
     * Both fetch events carry only the order guid and differ by type alone.
     */
    data class FetchOrderDatas(val orderGuid: String) : MyOrdersEventModel()
    data class FetchOrderAndCustomerServiceDatas(val orderGuid: String) : MyOrdersEventModel()
    object FetchNextPage : MyOrdersEventModel()
    data class FetchAreaList(val iso3CountryCode: String) : MyOrdersEventModel()
    data class UpdateOrderAddress(val guid: String, val address: AddressPresentationModel) : MyOrdersEventModel()
    object FetchPrefixCountryList : MyOrdersEventModel()
}
