/*
 * Holds the state of one checkout: addresses, coupon codes, product count, amounts kept as
 * strings, delivery date and the delivery types offered, with no logic of its own.
 */
package com.norvelio.domain.delivery.domainmodel

import com.norvelio.model.catalog.AddressInfoModel
import com.norvelio.model.catalog.CouponInfoModel
import com.norvelio.model.checkout.DeliveryDateAndCost
import java.util.Date

/**
 * Only billingAddress, shippingType, coupon, numberProduct, fullAmount and amount are var and can
 * be changed in place; any other field needs copy(). numberProduct, fullAmount, amount,
 * needShippingAddress and availableDeliveryTypeList have no default and must be given.
 */
data class CheckoutFlowDomainModel(
    var billingAddress: ConsumerAddressDomainModel? = null,
    var shippingType: String? = null,
    var coupon: String? = null,
    var numberProduct: Int,
    var fullAmount: String,
    var amount: String,
    val discountAmount: String? = null,
    val shopShippingAddress: ShopAddressDomainModel? = null,
    val consumerShippingAddress: ConsumerAddressDomainModel? = null,
    val removedCouponCode: String? = null,
    val deliveryDate: Date? = null,
    val pendingCouponCode: String? = null,
    val defaultCoupon: CouponInfoModel? = null,
    val hasAlreadyOrdered: Boolean? = null,
    val userCountry: CountryDomainModel? = null,
    val addressOptions: AddressInfoModel? = null,
    val needShippingAddress: Boolean,
    val availableDeliveryTypeList: List<DeliveryDateAndCost>,
    val lastSelectedShopCode: String? = null
)
