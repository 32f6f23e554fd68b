/*
 * Groups one order's summary rows with its preformatted total and payment platform. The promo code
 * and shipping cost are nullable, so either may be absent.
 */
package com.norvelio.presentation.myorders.orderdetail

import com.norvelio.core.checkout.PaymentPlatformType

data class SummaryPresentationModel(val summaryListItems: List<SummaryListItemPresentationModel>,
                                    val formattedTotal: String,
                                    val promoCode: String?,
                                    val paymentPlatformType: PaymentPlatformType,
                                    val formattedShippingCost: String?)
