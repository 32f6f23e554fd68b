package com.norvelio.presentation.myorders.orderdetail

import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.myorders.common.CodeDatePresentationModel

/**
 * Only norvelioTrackingUrl, userEmail and shippingAddressEditable default to null; other nullable
 * fields, such as status and userName, must be passed explicitly.
 */
data class OrderDetailPresentationModel(
    val guid: String,
    val summary: SummaryPresentationModel,
    val codeDate: CodeDatePresentationModel,
    val statusInfoDate: String?,
    val status: String?,
    val shipmentInfo: String,
    val shippingTrakings: List<String>?,
    val norvelioTrackingUrl: String? = null,
    val shippingType: String,
    val userEmail: String? = null,
    val userName: String?,
    val shippingAddressEditable: Boolean? = null,
    val address: AddressPresentationModel
)
