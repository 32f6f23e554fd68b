/*
 * Declares a view contract that is bound with a payment SDK configuration model and emits checkout
 * events.
 */
package com.norvelio.presentation.checkout.payment

import com.norvelio.model.payment.PaymentSdkConfigurationModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.common.ViewInterface

interface StripeViewInterface : ViewInterface<PaymentSdkConfigurationModel, CheckoutEventModel>
