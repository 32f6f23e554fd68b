/*
 * Web payment view contract that binds a payment URL and emits payment outcomes.
 */
package com.norvelio.presentation.checkout.payment.web

import com.norvelio.presentation.common.ViewInterface

interface WebPaymentViewInterface : ViewInterface<String, WebPaymentEventModel>
