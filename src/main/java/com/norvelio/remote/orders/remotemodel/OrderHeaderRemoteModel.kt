/*
 * Holds an order header as plain immutable data, with no behaviour beyond what a Kotlin data class
 * generates. The core fields have no default and must always be given, while the rest default to
 * null so they can be left out. Money values appear twice, once as a number and once as a
 * ready-made display string. Billing and shipping addresses are spread into flat fields marked by
 * a prefix rather than held as nested objects. A separate nested type carries only a cart
 * identifier.
 */
package com.norvelio.remote.orders.remotemodel

/**
 * The parameters without a default must be passed on every construction. shippingTrackings and
 * shopCode are nullable but have no default, so callers must pass null for them explicitly.
 * Generated equals and copy cover every parameter, so two headers are equal only when all fields
 * match.
 */
data class OrderHeaderRemoteModel(
    val creationDate: String,
    val expectedDeliveryDate: String,
    val formattedPaymentCost: String,
    val formattedPrice: String,
    val guid: String,
    val id: Int,
    val isDelayed: Boolean,
    val number: Long,
    val orderState: String,
    val paymentCost: Double,
    val norvelioTrackingUrl: String? = null,
    val price: Double,
    val shippingAddressEditable: Boolean? = null,
    val shippingTrackings: List<OrderShippingTrackingRemoteModel>?,
    val shippingType: String,
    val shopCode: String?,
    val userId: Int,

    // Billing address
    val billingAddressArea: String? = null,
    val billingAddressCity: String? = null,
    val billingAddressCompanyName: String? = null,
    val billingAddressCountry: String? = null,
    val billingAddressFirstName: String? = null,
    val billingAddressId: Int? = null,
    val billingAddressLastName: String? = null,
    val billingAddressNumber: String? = null,
    val billingAddressPhone: String? = null,
    val billingAddressStreet: String? = null,
    val billingAddressZipCode: String? = null,

    val confirmationDate: String? = null,
    val couponCodes: List<String>? = null,
    val currencyCode: String? = null,
    val deliveryDate: String? = null,
    val fixedCost: Double? = null,
    val formattedFixedCost: String? = null,
    val formattedPointsValue: String? = null,
    val formattedProductVoucherValue: String? = null,
    val formattedShippingCost: String? = null,
    val formattedShippingVat: String? = null,
    val formattedSubTotal: String? = null,
    val formattedTotalDiscount: String? = null,
    val formattedTotalShipping: String? = null,
    val formattedTotalVoucher: String? = null,
    val formattedVat: String? = null,
    val formattedVoucherValue: String? = null,
    val formattedVoucherVat: String? = null,
    val note: String? = null,
    val numberOfProducts: Int? = null,
    val paid: Boolean? = null,
    val paymentUrl: String? = null,
    val pointsSpent: Double? = null,
    val pointsValue: Double? = null,
    val basePrice: Double? = null,
    val productVoucherCode: String? = null,
    val productVoucherValue: Double? = null,

    // Shipping address
    val shippingAddressAdditionalInfo: String? = null,
    val shippingAddressArea: String? = null,
    val shippingAddressCity: String? = null,
    val shippingAddressCompanyName: String? = null,
    val shippingAddressCountry: String? = null,
    val shippingAddressEmail: String? = null,
    val shippingAddressFirstName: String? = null,
    val shippingAddressId: Int? = null,
    val shippingAddressLastName: String? = null,
    val shippingAddressNumber: String? = null,
    val shippingAddressPhone: String? = null,
    val shippingAddressStreet: String? = null,
    val shippingAddressZipCode: String? = null,

    val shippingCost: Double? = null,
    val shippingVat: Double? = null,
    val subTotal: Double? = null,
    val totalDiscount: Double? = null,
    val totalShipping: Double? = null,
    val totalVoucher: Double? = null,
    val uploadState: String? = null,
    val vat: Double? = null,
    val voucherCode: String? = null,
    val voucherValue: Double? = null,
    val voucherVat: Double? = null,
    val paymentType: String? = null,
) {
    // Being nested rather than inner, Create needs no outer header instance and shares none of its
    // fields, holding only a cart id.
    data class Create(
        val cartId: String,
    )
}
