/*
 * Converts delivery data-layer models into domain models and builds the request models for saving
 * an address or updating the cart's delivery. Every method is a stateless copy between models
 * except the address overload that takes a country list, which also splits the stored phone into a
 * dial prefix and a number by matching it against those countries. The two cart-header builders
 * are overloads chosen by argument type: a shop code gives shop delivery and a domain address
 * gives home delivery.
 */
package com.norvelio.domain.delivery.domainmodel

import android.text.TextUtils
import com.norvelio.core.checkout.DeliveryType
import com.norvelio.core.checkout.PaymentPlatformType
import com.norvelio.data.checkout.datamodel.UpsertCartHeaderDataModel
import com.norvelio.data.consumeraddresses.datamodel.ConsumerAddressDataModel
import com.norvelio.data.consumeraddresses.datamodel.UpsertConsumerAddressDataModel
import com.norvelio.data.geographics.datamodel.AreaDataModel
import com.norvelio.data.geographics.datamodel.CountryDataModel
import com.norvelio.data.shops.datamodel.ShopAddressDataModel

object DeliveryDomainModelMapper {

    /**
     * Copies the address field for field. The phone is passed through unchanged and prefixPhone
     * keeps its default of null, so callers that need a separate prefix must use the overload that
     * takes countries.
     */
    fun mapConsumerAddressDataModel(dataModel: ConsumerAddressDataModel)
            : ConsumerAddressDomainModel {
        return ConsumerAddressDomainModel(
            additionalInfo = dataModel.additionalInfo,
            area = dataModel.area,
            city = dataModel.city,
            company = dataModel.company,
            country = dataModel.country,
            firstName = dataModel.firstName,
            id = dataModel.id,
            isDefault = dataModel.isDefault,
            lastName = dataModel.lastName,
            number = dataModel.number,
            phone = dataModel.phone,
            street = dataModel.street,
            zipCode = dataModel.zipCode,
            isValid = dataModel.isValid
        )
    }

    /**
     * Returns the address with phone and prefixPhone chosen from the countries list. The first
     * match in list order wins, so the order of the list decides between overlapping prefixes.
     */
    fun mapConsumerAddressDataModel(
        dataModel: ConsumerAddressDataModel,
        countries: List<CountryDataModel>
    ): ConsumerAddressDomainModel {
        // A null phone is treated as empty and takes the empty-phone branch below.
        var initialPhone = dataModel.phone ?: ""
        var phonePrefix = if (initialPhone.isNotEmpty()) {
            // A leading 00 becomes +, so 0044123 is tested as +44123; only that first 00 is
            // replaced.
            if (initialPhone.startsWith("00")) {
                initialPhone = initialPhone.replaceFirst("00", "+")
            }
            if (initialPhone.startsWith("+")) {
                // Finds the first country whose non-empty prefix appears anywhere in the phone.
                // When the phone holds a hyphen, only prefixes that also hold one can match, so
                // +1-268555 matches +1-268 and never a plain +1. The phone keeps its prefix:
                // +44123 gives prefix +44 and phone +44123.
                countries.find { country ->
                    !TextUtils.isEmpty(country.phonePrefix) && if (initialPhone.contains("-")) {
                        country.phonePrefix.contains("-") && initialPhone.contains(country.phonePrefix)
                    } else {
                        !TextUtils.isEmpty(country.phonePrefix) && initialPhone.contains(country.phonePrefix)
                    }
                }?.phonePrefix
            } else {
                // A number with no international prefix takes the address country's prefix and is
                // kept. It is cleared below only when no country matches.
                countries.find { country -> country.isoAlpha3 == dataModel.country }
                    ?.phonePrefix
            }
        } else {
            // An empty phone takes the address country's prefix and stays empty.
            countries.find { country -> country.isoAlpha3 == dataModel.country }
                ?.phonePrefix
                .also { initialPhone = "" }
        }
        // Fallback for any branch that found no non-empty prefix: the prefix comes from the
        // address country and the phone is dropped, so a number starting with + that matches no
        // country is lost. If the address country is also missing from the list, prefixPhone ends
        // up null.
        if (phonePrefix.isNullOrEmpty()) {
            phonePrefix = countries.find { country ->  country.isoAlpha3 == dataModel.country }?.phonePrefix
            initialPhone = ""
        }
        // All other fields are copied unchanged, as in the single-argument overload.
        return ConsumerAddressDomainModel(
            additionalInfo = dataModel.additionalInfo,
            area = dataModel.area,
            city = dataModel.city,
            company = dataModel.company,
            country = dataModel.country,
            firstName = dataModel.firstName,
            id = dataModel.id,
            isDefault = dataModel.isDefault,
            lastName = dataModel.lastName,
            number = dataModel.number,
            phone = initialPhone,
            prefixPhone = phonePrefix,
            street = dataModel.street,
            zipCode = dataModel.zipCode,
            isValid = dataModel.isValid
        )
    }

    /**
     * Internal field-for-field copy of a shop address, including its shop type and payment types,
     * with nothing derived.
     */
    internal fun mapShopAddressDataModel(dataModel: ShopAddressDataModel): ShopAddressDomainModel{
        return ShopAddressDomainModel(
            area = dataModel.area,
            city = dataModel.city,
            country = dataModel.country,
            distance = dataModel.distance,
            email = dataModel.email,
            latitude = dataModel.latitude,
            longitude = dataModel.longitude,
            name = dataModel.name,
            phone = dataModel.phone,
            shopCode = dataModel.shopCode,
            street = dataModel.street,
            zipCode = dataModel.zipCode,
            shopType = dataModel.shopType,
            paymentTypes = dataModel.paymentTypes,
            isInspirationPoint = dataModel.isInspirationPoint
        )
    }

    /**
     * Builds the save request from form values. It passes no id, default flag, validity or
     * separate phone prefix.
     */
    fun createUpsertConsumerAddressDataModel(
        additionalInfo: String?,
        area: String?,
        city: String,
        company: String?,
        country: String,
        firstName: String,
        lastName: String,
        number: String,
        phone: String,
        street: String,
        zipCode: String
    ): UpsertConsumerAddressDataModel {
        return UpsertConsumerAddressDataModel(
            additionalInfo = additionalInfo,
            area = area,
            city = city,
            company = company,
            country = country,
            firstName = firstName,
            lastName = lastName,
            number = number,
            phone = phone,
            street = street,
            zipCode = zipCode
        )
    }

    /**
     * Selects shop delivery: every address field is null, the shop code identifies the pickup
     * point and the payment platform is fixed to ONLINE.
     */
    fun createUpsertCartHeaderDataModelForShopDelivery(shopCode: String): UpsertCartHeaderDataModel {
        return UpsertCartHeaderDataModel(
            shippingAddressArea = null,
            shippingAddressCity = null,
            note = null,
            shippingAddressCompanyName = null,
            shippingAddressCountry = null,
            countryCode = null,
            shippingAddressFirstName = null,
            shippingAddressId = null,
            shippingAddressLastName = null,
            shippingAddressNumber = null,
            shippingAddressPhone = null,
            shippingAddressStreet = null,
            shippingAddressZipCode = null,
            shippingType = DeliveryType.SHOP.value,
            shopCode = shopCode,
            paymentPlatformType = PaymentPlatformType.ONLINE
        )
    }

    /**
     * Sets HOME delivery from the address and sends no shop code. additionalInfo, company and
     * prefixPhone are not carried over, and paymentPlatformType is not passed.
     */
    fun createUpsertCartHeaderDataModelForShopDelivery(domainModel: ConsumerAddressDomainModel): UpsertCartHeaderDataModel {
        // countryCode and note stay null, and the address id is sent along with the copied address
        // fields.
        return UpsertCartHeaderDataModel(
            shippingAddressArea = domainModel.area,
            shippingAddressCity = domainModel.city,
            note = null,
            shippingAddressCompanyName = null,
            shippingAddressCountry = domainModel.country,
            countryCode = null,
            shippingAddressFirstName = domainModel.firstName,
            shippingAddressId = domainModel.id,
            shippingAddressLastName = domainModel.lastName,
            shippingAddressNumber = domainModel.number,
            shippingAddressPhone = domainModel.phone,
            shippingAddressStreet = domainModel.street,
            shippingAddressZipCode = domainModel.zipCode,
            shippingType = DeliveryType.HOME.value,
            shopCode = null
        )
    }

    /**
     * Plain one-to-one copy of the country fields.
     */
    fun mapCountryDataModel(dataModel: CountryDataModel): CountryDomainModel {
        return CountryDomainModel(
            iso = dataModel.iso,
            isoAlpha2 = dataModel.isoAlpha2,
            isoAlpha3 = dataModel.isoAlpha3,
            name = dataModel.name,
            phonePrefix = dataModel.phonePrefix
        )
    }

    /**
     * Plain one-to-one copy of an area's code, id and name.
     */
    fun mapAreaDataModel(dataModel: AreaDataModel): AreaDomainModel {
        return AreaDomainModel(
            code = dataModel.code,
            id = dataModel.id,
            name = dataModel.name
        )
    }
}
