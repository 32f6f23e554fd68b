/*
 * Declares a view taking a PaymentMethodModel list and emitting CheckoutEventModel events.
 */
package com.norvelio.presentation.checkout

import com.norvelio.model.payment.PaymentMethodModel
import com.norvelio.presentation.common.ViewInterface

interface ChoosePaymentInterface : ViewInterface<List<PaymentMethodModel>, CheckoutEventModel>
