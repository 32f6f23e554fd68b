/*
 * One entry of the getPaymentMethods list: code, integration type and method.
 */
package com.norvelio.remote.orders.remotemodel

data class PaymentMethodRemoteModel(
    val code: String,
    val integrationType: String,
    val method: String
)
