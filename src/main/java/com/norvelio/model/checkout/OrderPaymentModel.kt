/*
 * Holds an order's cart id and payment URL, and either may be null.
 */
package com.norvelio.model.checkout

data class OrderPaymentModel(
        val cartId: String?,
        val paymentUrl: String?
)
