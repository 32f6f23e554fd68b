package com.norvelio.data.consumeraddresses.datamodel

/**
 * Class to hold the info of a consumer address that will be used in the app.
 */
open class ConsumerAddressDataModel(val id: String,
                                    val additionalInfo: String?,
                                    val area: String?,
                                    val city: String,
                                    val company: String?,
                                    val country: String,
                                    val firstName: String,
                                    val isDefault: Boolean?,
                                    val lastName: String,
                                    val number: String,
                                    val phone: String,
                                    val street: String,
                                    val zipCode: String,
                                    val isValid: Boolean) {

    /**
     * Singleton object to represent an "empty" [ConsumerAddressDataModel].
     */
    object Empty: ConsumerAddressDataModel("", null, null, "", null, "", "", null, "", "", "", "", "", false)
}
