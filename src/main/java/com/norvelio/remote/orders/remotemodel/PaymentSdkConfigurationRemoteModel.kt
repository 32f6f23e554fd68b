/*
 * Result of fetchPaymentSdkConfiguration; sdk, data and clientSecret may each be null.
 */
package com.norvelio.remote.orders.remotemodel

data class PaymentSdkConfigurationRemoteModel(
    val sdk: String?,
    val data: Data?
) {
    data class Data(val clientSecret: String?)
}
