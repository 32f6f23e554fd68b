/*
 * Declares a view contract that is bound with a Google Pay payment model and emits checkout
 * events.
 */
package com.norvelio.presentation.checkout.payment

import com.norvelio.model.payment.GooglePayPaymentModel
import com.norvelio.presentation.checkout.CheckoutEventModel
import com.norvelio.presentation.common.ViewInterface

interface GooglePayViewInterface : ViewInterface<GooglePayPaymentModel, CheckoutEventModel>
