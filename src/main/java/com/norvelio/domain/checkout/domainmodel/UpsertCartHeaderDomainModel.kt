/*
 * Carries the header fields of a cart upsert as nullable values: a shop, currency, note, shipping
 * address and type, billing address and payment type. Every constructor argument is copied into a
 * read-only property of the same name. The Empty object is one shared instance in which every
 * field is null.
 */
package com.norvelio.domain.checkout.domainmodel

/**
 * Only billingAddressId and paymentType have defaults. Every other argument must be passed, even
 * when its value is null. Because this is an open class rather than a data class, equals compares
 * references and no copy or component functions exist.
 */
open class UpsertCartHeaderDomainModel(
        billingAddressId: String? = null,
        currencyCode: String?,
        note: String?,
        shippingAddressArea: String?,
        shippingAddressCity: String?,
        shippingAddressCompanyName: String?,
        shippingAddressCountry: String?,
        shippingAddressEmail: String?,
        shippingAddressFirstName: String?,
        shippingAddressId: String?,
        shippingAddressLastName: String?,
        shippingAddressNumber: String?,
        shippingAddressPhone: String?,
        shippingAddressStreet: String?,
        shippingAddressZipCode: String?,
        shippingType: String?,
        shopCode: String?,
        paymentType: String? = null
) {
    /**
     * These are declared as plain properties, so a subclass such as Empty inherits them unchanged.
     */
    val billingAddressId: String? = billingAddressId
    val currencyCode: String? = currencyCode
    val note: String? = note
    val shippingAddressArea: String? = shippingAddressArea
    val shippingAddressCity: String? = shippingAddressCity
    val shippingAddressCompanyName: String? = shippingAddressCompanyName
    val shippingAddressCountry: String? = shippingAddressCountry
    val shippingAddressEmail: String? = shippingAddressEmail
    val shippingAddressFirstName: String? = shippingAddressFirstName
    val shippingAddressId: String? = shippingAddressId
    val shippingAddressLastName: String? = shippingAddressLastName
    val shippingAddressNumber: String? = shippingAddressNumber
    val shippingAddressPhone: String? = shippingAddressPhone
    val shippingAddressStreet: String? = shippingAddressStreet
    val shippingAddressZipCode: String? = shippingAddressZipCode
    val shippingType: String? = shippingType
    val shopCode: String? = shopCode
    val paymentType: String? = paymentType

    /**
     * paymentType is left out and takes its null default. Being an object, Empty can be matched
     * with === or is instead of checking each field.
     */
    object Empty: UpsertCartHeaderDomainModel(
            billingAddressId = null,
            currencyCode = null,
            note = null,
            shippingAddressArea = null,
            shippingAddressCity = null,
            shippingAddressCompanyName = null,
            shippingAddressCountry = null,
            shippingAddressEmail = null,
            shippingAddressFirstName = null,
            shippingAddressId = null,
            shippingAddressLastName = null,
            shippingAddressNumber = null,
            shippingAddressPhone = null,
            shippingAddressStreet = null,
            shippingAddressZipCode = null,
            shippingType = null,
            shopCode = null)
}
