/*
 * Defines the two outcomes a web payment view can report, success or failure, both keyed by order
 * GUID.
 */
package com.norvelio.presentation.checkout.payment.web

import com.norvelio.presentation.common.eventmodel.BaseEventModel

sealed class WebPaymentEventModel : BaseEventModel() {
    data class Success(val orderGuid: String) : WebPaymentEventModel()
    data class Failure(val orderGuid: String, val errorMessage: String) : WebPaymentEventModel()
}
