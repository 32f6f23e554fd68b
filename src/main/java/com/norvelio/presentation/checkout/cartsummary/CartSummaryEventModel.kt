/*
 * Deprecated sealed set of cart summary events, each a BaseEventModel subtype.
 */
package com.norvelio.presentation.checkout.cartsummary

import com.norvelio.presentation.common.eventmodel.BaseEventModel

@Deprecated(message = "old class")
sealed class CartSummaryEventModel : BaseEventModel() {

    /**
     * Carries the coupon code along with the confirmation.
     */
    data class Confirmation(
        val couponCode: String,
    ) : CartSummaryEventModel()

    /**
     * Has no data, so one shared object serves every use.
     */
    object EditSummary : CartSummaryEventModel()
}
