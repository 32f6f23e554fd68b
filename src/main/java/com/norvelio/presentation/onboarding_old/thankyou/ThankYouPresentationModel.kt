/*
 * Holds the order summary values shown on the thank-you screen after checkout.
 */
package com.norvelio.presentation.onboarding_old.thankyou

data class ThankYouPresentationModel(
    val orderNumber: Long,
    val amountValue: String,
    val platformPaymentType: String,
    val deliveryName: String,
    val address: String,
    val promoCode: String?
)
