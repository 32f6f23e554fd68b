/*
 * Holds one delivery address as plain strings and checks it for checkout. validateAddress tests
 * each field against the length limits in the companion object and returns the failing fields as
 * ErrorField singletons. The isValid flag is not computed or changed by that check, so whatever
 * sets it must keep it consistent. The empty factory provides a blank starting address.
 */
package com.norvelio.presentation.checkout.delivery

data class AddressPresentationModel(
    val id: String,
    val country: String,
    val name: String,
    val surname: String,
    val street: String,
    val flat: String,
    val number: String,
    val phone: String,
    val phonePrefix: String? = null,
    val zipCode: String,
    val city: String,
    val area: String?,
    val areaName: String? = null,
    val region: String? = null,
    val regionName: String? = null,
    val isValid: Boolean,
    val isDefault: Boolean?
) {

    /**
     * Returns every failing field in a fixed order; an empty list means the address passes. Limits
     * are inclusive, so a 20-character name passes and a 21-character one fails. A blank flat is
     * allowed. phonePrefix fails when null or blank. area is checked only when checkArea is true
     * and only for null or empty, so a whitespace-only area passes. Region is never checked.
     */
    fun validateAddress(checkArea: Boolean): List<ErrorField> = mutableListOf<ErrorField>().apply {
        // Country
        if (country.isBlank()) add(ErrorField.Country)
        // Name
        if (name.isBlank() || name.length > NAME_MAX_LENGTH) add(ErrorField.Name)
        // Surname
        if (surname.isBlank() || surname.length > SURNAME_MAX_LENGTH) add(ErrorField.Surname)
        // Street
        if (street.isBlank() || street.length > STREET_MAX_LENGTH) add(ErrorField.Street)
        // Number
        if (number.isBlank() || number.length > NUMBER_MAX_LENGTH) add(ErrorField.Number)
        // Phone
        if (phone.isBlank() || phone.length > PHONE_MAX_LENGTH) add(ErrorField.Phone)
        // Phone prefix
        if (phonePrefix.isNullOrBlank()) add(ErrorField.PhonePrefix)
        // Zip code
        if (zipCode.isBlank() || zipCode.length > ZIPCODE_MAX_LENGTH) add(ErrorField.Zip)
        // City
        if (city.isBlank() || city.length > CITY_MAX_LENGTH) add(ErrorField.City)
        // Flat
        if (flat.isNotBlank() && flat.length > FLAT_MAX_LENGTH) add(ErrorField.Flat)
        // Area
        if (checkArea && area.isNullOrEmpty()) add(ErrorField.Area)
    }

    /**
     * Each case is a singleton object, so callers can test results with `in` or identity.
     */
    sealed class ErrorField {
        object Name : ErrorField()
        object Surname : ErrorField()
        object Phone : ErrorField()
        object PhonePrefix : ErrorField()
        object Street : ErrorField()
        object Number : ErrorField()
        object Zip : ErrorField()
        object City : ErrorField()
        object Flat : ErrorField()
        object Area : ErrorField()
        object Country : ErrorField()
    }

    companion object {

        /**
         * Builds a new instance on every access. Validating it with checkArea true returns ten
         * errors: every field except Flat.
         */
        val empty: AddressPresentationModel
            get() = AddressPresentationModel(
                id = "",
                country = "",
                name = "",
                surname = "",
                street = "",
                flat = "",
                number = "",
                phone = "",
                phonePrefix = null,
                zipCode = "",
                city = "",
                area = null,
                areaName = null,
                region = null,
                regionName = null,
                isValid = false,
                isDefault = null
            )

        /**
         * Maximum lengths, inclusive. For example, a 9-character zip code passes and a
         * 10-character one fails.
         */
        const val NAME_MAX_LENGTH = 20
        const val SURNAME_MAX_LENGTH = 20
        const val STREET_MAX_LENGTH = 64
        const val NUMBER_MAX_LENGTH = 10
        const val PHONE_MAX_LENGTH = 15
        const val ZIPCODE_MAX_LENGTH = 9
        const val CITY_MAX_LENGTH = 30
        const val FLAT_MAX_LENGTH = 10

    }

}
