/*
 * Holds one shop's address, coordinates, optional distance and contacts, code, type, payment types
 * and inspiration-point flag; it is open so the nested Empty object can subclass it.
 */
package com.norvelio.data.shops.datamodel

open class ShopAddressDataModel(val area: String,
                         val city: String,
                         val country: String,
                         val distance: Double?,
                         val email: String?,
                         val latitude: Double,
                         val longitude: Double,
                         val name: String,
                         val phone: String?,
                         val shopCode: String,
                         val street: String,
                         val zipCode: String,
                         val shopType: String?,
                         val paymentTypes: List<String>?,
                         val isInspirationPoint: Boolean) {
    /**
     * Internal singleton with blank strings, zero coordinates and distance 0.0 rather than null;
     * the other nullable fields are null and the flag is false.
     */
    internal object Empty : ShopAddressDataModel("",
            "",
            "",
            0.0,
            null,
            0.0,
            0.0,
            "",
            null,
            "",
            "",
            "",
            null,
            null,
            false) {
    }
}
