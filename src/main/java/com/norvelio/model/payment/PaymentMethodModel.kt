/*
 * Describes one payment method by its code, integration type and method. The code is also passed
 * to BaseItemModel as its constructor argument, so both the model and its base receive the same
 * value.
 */
package com.norvelio.model.payment

import com.norvelio.core.checkout.PaymentIntegrationType
import com.norvelio.core.checkout.PaymentMethod
import com.norvelio.core.common.BaseItemModel

data class PaymentMethodModel(
    val code: String,
    val integrationType: PaymentIntegrationType,
    val method: PaymentMethod,
) : BaseItemModel(code)
