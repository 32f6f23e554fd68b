/*
 * Holds one cart's header as an immutable value: flattened billing and shipping address fields,
 * status flags, dates, coupon and points data, and VAT-included amounts in both a plain and a
 * formatted string form. Only id is required; every other property is nullable, so readers must
 * handle absent values.
 */
package com.norvelio.model.checkout

import com.norvelio.core.checkout.PaymentPlatformType

/**
 * As a data class, equality, hashCode and copy cover every property, so two headers sharing an id
 * but differing in any total are unequal, and changing a field means building a new instance with
 * copy. Amounts are strings, so any arithmetic needs parsing first.
 */
data class CartHeader(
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
    val paymentPlatformType: PaymentPlatformType?,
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
