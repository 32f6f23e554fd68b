/*
 * Pairs a shipping type and a payment type, both required non-null strings.
 */
package com.norvelio.domain.myorders.domainmodel

data class UpdateOrderPaymentCounterSignDomainModel(val shippingType: String,
                                                    val paymentType: String)
