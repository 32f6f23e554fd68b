/*
 * Holds one cart's header as a flat, immutable value: billing and shipping address details, order
 * state, payment and shipping choices, and money totals, each total kept both as a plain string
 * and as a formatted string.
 */
package com.norvelio.remote.carts.remotemodel

/**
 * Only id is non-null, so an instance needs just an id and every other field may be null; callers
 * must handle null for any of them. Being a data class, equality, hashCode, toString and copy
 * cover all the constructor fields, so two headers that differ only in, say, shippingAddressPhone
 * are unequal.
 */
data class CartHeaderRemoteModel(
    val billingAddressArea: String?,
    val billingAddressCity: String?,
    val billingAddressCompanyName: String?,
    val billingAddressCountry: String?,
    val billingAddressEmail: String?,
    val billingAddressFirstName: String?,
    val billingAddressId: Int?,
    val billingAddressLastName: String?,
    val billingAddressNumber: String?,
    val billingAddressPhone: String?,
    val billingAddressStreet: String?,
    val billingAddressZipCode: String?,
    val confirmationDate: String?,
    val confirmed: Boolean?,
    val couponCode: String?,
    val creationDate: String?,
    val currencyCode: String?,
    val formattedVatIncludedCouponValue: String?,
    val formattedVatIncludedPointsValue: String?,
    val formattedVatIncludedShippingCost: String?,
    val formattedVatIncludedSubTotal: String?,
    val formattedVatIncludedFullTotal: String?,
    val formattedVatIncludedTotal: String?,
    val id: String,
    val note: String?,
    val paid: Boolean?,
    val paymentType: String?,
    val pointsSpent: Double?,
    val shippingAddressArea: String?,
    val shippingAddressCity: String?,
    val shippingAddressCompanyName: String?,
    val shippingAddressCountry: String?,
    val shippingAddressEmail: String?,
    val shippingAddressFirstName: String?,
    val shippingAddressId: Int?,
    val shippingAddressLastName: String?,
    val shippingAddressNumber: String?,
    val shippingAddressPhone: String?,
    val shippingAddressStreet: String?,
    val shippingAddressZipCode: String?,
    val shippingType: String?,
    val shopCode: String?,
    val vatIncludedCouponValue: String?,
    val vatIncludedPointsValue: String?,
    val vatIncludedShippingCost: String?,
    val vatIncludedSubTotal: String?,
    val vatIncludedFullTotal: String?,
    val vatIncludedTotal: String?,
    val removedCouponCode: String?
)
