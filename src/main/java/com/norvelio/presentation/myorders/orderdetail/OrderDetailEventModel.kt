/*
 * Defines a closed set of order-detail events as BaseEventModel subtypes, so a when over this type
 * can be exhaustive; the two objects carry no data.
 */
package com.norvelio.presentation.myorders.orderdetail

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class OrderDetailEventModel : BaseEventModel() {
    object FetchUserId : OrderDetailEventModel()
    data class OpenWebView(val trackingUrl: String, val titleWebView: String) : OrderDetailEventModel()
    data class FetchAreaList(val iso3CountryCode: String) : OrderDetailEventModel()
    object FetchPrefixCountryList : OrderDetailEventModel()
    /**
     * Carries the order guid together with the address to update it with.
     */
    data class UpdateOrderAddress(
        val guid: String,
        val address: AddressPresentationModel
    ) : OrderDetailEventModel()
}
