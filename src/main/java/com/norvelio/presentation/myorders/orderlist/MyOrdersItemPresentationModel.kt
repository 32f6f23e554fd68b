/*
 * Carries everything one row of the order list shows; the presenter builds a list of these through
 * MyOrdersPresentationModelMapper and hands it to the view's bind call.
 */
package com.norvelio.presentation.myorders.orderlist

import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.core.common.BaseItemModel
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.myorders.orderdetail.SummaryListItemPresentationModel

/**
 * The identity given to BaseItemModel is orderGuid, the same guid that selecting a row sends to
 * the order detail route. The tracking URL and the address-editable flag default to null when the
 * mapper leaves them out.
 */
data class MyOrdersItemPresentationModel(val status :String,
                                         val statusInfoDate :String?,
                                         val orderDate :String?,
                                         val orderId: Long,
                                         val orderGuid :String,
                                         val summaryListItems: List<SummaryListItemPresentationModel>?,
                                         val formattedPaymentCost: String?,
                                         val paymentPlatformType: PaymentPlatformType,
                                         val shippingType : String,
                                         val shipmentInfo : String,
                                         val shippingTrakings : List<String?>?,
                                         val norvelioTrackingUrl: String? = null,
                                         val shippingAddressEditable: Boolean? = null,
                                         val address: AddressPresentationModel) : BaseItemModel(orderGuid)
