/*
 * Holds the whole checkout flow screen state as one value with read-only properties: product
 * count, amounts kept as strings, and optional address, coupon, delivery date, country and
 * prior-order details.
 */
package com.norvelio.presentation.checkout

import com.norvelio.model.catalog.AddressInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.checkout.DeliveryDateAndCost
import com.norvelio.presentation.checkout.delivery.AddressPresentationModel
import com.norvelio.presentation.checkout.delivery.ShippingAddressSummaryPresentationModel
import com.norvelio.presentation.checkout.delivery.editaddress.AddressFormPresentationModel

/**
 * Only numberProduct, fullAmount, amount, needShippingAddress, availableDeliveryTypeList and
 * lastSelectedShopCode lack defaults, so each construction must pass them, and
 * lastSelectedShopCode is nullable yet still required. Updating state through copy() yields a new
 * instance and leaves the old one unchanged.
 */
data class CheckoutFlowPresentationModel(
    val billingAddress: AddressPresentationModel? = null,
    val shippingType: String? = null,
    val coupon: String? = null,
    val couponAmount: String? = null,
    val numberProduct: Int,
    val fullAmount: String,
    val amount: String,
    val shippingAddressSummary: ShippingAddressSummaryPresentationModel? = null,
    val removedCouponCode: String? = null,
    val deliveryDate: String? = null,
    val pendingCouponCode: String? = null,
    val defaultCoupon: CouponInfoModel? = null,
    val hasAlreadyOrdered: Boolean? = null,
    val userCountry: AddressFormPresentationModel.Country? = null,
    val addressOptions: AddressInfoModel? = null,
    val needShippingAddress: Boolean,
    val availableDeliveryTypeList: List<DeliveryDateAndCost>,
    val lastSelectedShopCode: String?,
)
