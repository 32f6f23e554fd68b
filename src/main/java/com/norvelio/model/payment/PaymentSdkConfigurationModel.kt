/*
 * Pairs a nullable sdk string with a nullable client secret, so either may be absent.
 */
package com.norvelio.model.payment

data class PaymentSdkConfigurationModel(
    val sdk: String?,
    val clientSecret: String?,
)
